/*
 * Declares the three roles of the activity-application screen: a Model that turns a BaseBody into
 * an Observable result, a View that receives that result, and an abstract Presenter bound to both
 * through BasePresenter, which ApplyInviteActivity wires with setVM.
 */
package com.belbenia.dingtaokeA.activity.invitation;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface ApplyInviteContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> applyInvite(BaseBody baseBody);
    }

    interface View extends BaseView {

        void showApplyInviteDetail(BaseBeanResult result);
    }

    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void applyInvite(BaseBody baseBody);
    }
}
