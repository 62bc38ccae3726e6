/*
 * Declares the login contract: the View gets one BaseBeanResult callback per request, the Model
 * returns an Observable per request, and the Presenter exposes the three requests that join them.
 */
package com.belbenia.dingtaokeA.activity.login;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface LoginContract {

    interface View extends BaseView {
        void showCodeResult(BaseBeanResult codeBean);
        void showLoginResult(BaseBeanResult loginbean);
        void showUpLocationDetail(BaseBeanResult locationbean);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getCode(BaseBody baseBody);
        Observable<BaseBeanResult> login(BaseBody baseBody);
        Observable<BaseBeanResult> upLocation(BaseBody baseBody);
    }

    /**
     * An abstract class rather than an interface so it can extend BasePresenter with the View and
     * Model types; LoginActivity wires both through setVM.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCode(BaseBody baseBody);
        public abstract void login(BaseBody baseBody);
        public abstract void upLocation(BaseBody baseBody);
    }
}
