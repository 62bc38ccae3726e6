/*
 * Defines the MVP contract for the chat screen: the presenter's getUserInfo asks the model for a
 * profile Observable and hands the result to the view's showGetUserInfo.
 */
package com.belbenia.dingtaokeA.activity.chat;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface ChatContract {

    interface View extends BaseView {
        void showGetUserInfo(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getUserInfo(BaseBody baseBody);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getUserInfo(BaseBody baseBody);
    }

}
