/*
 * Defines the contract between the parts of the account screen. The view receives the balance
 * result and a page of account changes, the model returns each as an Observable, and the presenter
 * exposes matching request methods that link the model to the view.
 */
package com.belbenia.dingtaokeA.activity.account;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface AccountContract {

    interface View extends BaseView {
        void showAccountDetail(BaseBeanResult baseBeanResult);
        void showGetAccountChange(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getAccount();
        Observable<BaseBeanResult> getAccountChange(BaseBody baseBody);
    }

    abstract class Presenter extends BasePresenter<AccountContract.View, AccountContract.Model> {
        public abstract void getAccount();
        public abstract void getAccountChange(BaseBody baseBody);
    }

}
