/*
 * Declares the view, model and presenter roles for submitting cooperation details. The model
 * returns an Observable of the server result, and the view receives that result. The presenter
 * extends BasePresenter typed on both and drives the request from the view to the model.
 */
package com.belbenia.dingtaokeA.activity.businessEtiquette;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface BusinessEtiquetteContract {
    interface View extends BaseView {
        //提交商务合作信息的回调
        void showCommitBusinessCooperationDetail(BaseBeanResult result);
    }

    interface Model extends BaseModel {
        //提交商务合作信息
        Observable<BaseBeanResult> commitBusinessCooperation(BaseBody baseBody);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void commitBusinessCooperation(BaseBody baseBody);
    }
}
