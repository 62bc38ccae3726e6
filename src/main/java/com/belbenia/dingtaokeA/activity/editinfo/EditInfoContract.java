/*
 * Ties the profile-edit screen's view, model and presenter together. The activity calls
 * Presenter.updateInfo, the presenter subscribes to Model.updateInfo, and the result returns
 * through View.showUpdateDetail.
 */
package com.belbenia.dingtaokeA.activity.editinfo;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface EditInfoContract {
    /**
     * 对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
     * 必须继承BaseView
     */
    interface View extends BaseView {
        /**
         * 修改资料
         */
        void showUpdateDetail(BaseBeanResult baseBeanResult);
    }

    /**
     * Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
     */
    interface Model extends BaseModel {
        /**
         * The BaseBody carries the field key and its new value, as the activity fills it.
         */
        Observable<BaseBeanResult> updateInfo(BaseBody baseBody);
    }


    /**
     * Concrete presenters get mView and mModel through setVM, which the activity calls in
     * initPresenter.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void updateInfo(BaseBody baseBody);
    }
}
