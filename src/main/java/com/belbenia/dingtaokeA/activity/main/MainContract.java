/*
 * Declares the main screen's model–view–presenter contract. The model hands back an Observable of
 * BaseBeanResult for each request, and the presenter exposes one trigger per request. The view has
 * one display callback per result, so each presenter trigger ends in the view callback of the same
 * name. Errors from any request share the view's showErrorTip inherited from BaseView.
 */
package com.belbenia.dingtaokeA.activity.main;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface MainContract {
    interface Model extends BaseModel {
        /**
         * 获取个人信息
         */
        Observable<BaseBeanResult> getUserInfo(BaseBody params);

        /**
         * 获取礼物信息
         */
        Observable<BaseBeanResult> getGiftInfo();

        /**
         * 获取通讯录
         */
        Observable<BaseBeanResult> getFriendList();

        /**
         * 获取红点
         */
        Observable<BaseBeanResult> getRedPoint();
    }

    interface View extends BaseView {

        void showGetUserInfo(BaseBeanResult result);

        void showGetGiftInfo(BaseBeanResult result);

        void showGetFriendList(BaseBeanResult result);

        void showGetRedPoint(BaseBeanResult result);
    }

    /**
     * Binding the base presenter to this contract's View and Model gives a concrete presenter
     * typed access to both once they are set, as setVM does in the activities.
     */
    abstract class Presenter extends BasePresenter<MainContract.View, MainContract.Model> {

        public abstract void getUserInfo(BaseBody params);

        public abstract void getGiftInfo();

        public abstract void getFriendList();

        public abstract void getRedPoint();
    }
}
