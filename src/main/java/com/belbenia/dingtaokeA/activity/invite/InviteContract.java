/*
 * Declares the invite-friends roles: a Model that turns a BaseBody into an Observable
 * BaseBeanResult, a View that shows it, and an abstract Presenter holding both via BasePresenter;
 * InviteActivity binds them with setVM.
 */
package com.belbenia.dingtaokeA.activity.invite;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface InviteContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getInviteFriends(BaseBody baseBody);
    }

    interface View extends BaseView {

        void showInviteFriendsDetail(BaseBeanResult resultBean);
    }

    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getInviteFriends(BaseBody baseBody);
    }
}
