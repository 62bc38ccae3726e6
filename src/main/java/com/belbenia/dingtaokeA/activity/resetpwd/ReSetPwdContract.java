/*
 * Sets out the three roles of the reset-password screen. Model returns an Observable for each of
 * the code request and the reset request. Presenter has the two matching methods, which take a
 * BaseBody. View gets the BaseBeanResult for each request.
 */
package com.belbenia.dingtaokeA.activity.resetpwd;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface ReSetPwdContract {
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCode(BaseBody body);
        public abstract void reSet(BaseBody body);
    }

    interface View extends BaseView {
        void showCodeResult(BaseBeanResult result);
        void showReSetResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getCode(BaseBody body);
        Observable<BaseBeanResult> reSet(BaseBody body);
    }
}
