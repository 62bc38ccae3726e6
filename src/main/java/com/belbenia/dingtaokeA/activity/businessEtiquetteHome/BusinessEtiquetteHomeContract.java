/*
 * Declares the view, model and presenter roles for loading cooperation images. The model returns
 * an Observable of CooperationImgsBean, and the view receives the bean. The presenter, typed on
 * both through BasePresenter, links the request to the callback.
 */
package com.belbenia.dingtaokeA.activity.businessEtiquetteHome;

import com.belbenia.dingtaokeA.activity.businessEtiquetteHome.bean.CooperationImgsBean;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface BusinessEtiquetteHomeContract {
    interface View extends BaseView {
        //得到合作图片的回调
        void showGetCooperationImgs(CooperationImgsBean bean);
    }

    interface Model extends BaseModel {
        //得到合作图片
        Observable<CooperationImgsBean> getCooperationImgs(BaseBody baseBody);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCooperationImgs(BaseBody baseBody);
    }
}
