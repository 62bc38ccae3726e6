/*
 * Declares the view, model and presenter roles for loading and updating a user's profile. The
 * presenter passes a BaseBody to a model method and hands the resulting BaseBeanResult to the
 * matching view callback.
 */
package com.belbenia.dingtaokeA.activity.profile;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface EditProfileContract {

    interface View extends BaseView {

        //个人信息详情请求返回的结果
        void showDetail(BaseBeanResult baseBeanResult);

        /**
         * Receives the result of updateInfo, kept separate from showDetail so a save and a load
         * arrive through different callbacks.
         */
        void showUpdateDetail(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {

        //请求个人信息详情
        Observable<BaseBeanResult> getDetail(BaseBody baseBody);

        Observable<BaseBeanResult> updateInfo(BaseBody baseBody);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //请求个人信息详情
        public abstract void getDetail(BaseBody baseBody);

        public abstract void updateInfo(BaseBody baseBody);

    }
}
