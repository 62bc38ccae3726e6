/*
 * Declares the view, presenter and model roles of the withdrawal-record screen: the presenter
 * calls getWithdrawalList on the model and hands its result to showGetWithdrawalList.
 */
package com.belbenia.dingtaokeA.activity.withdrawalRecord;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface WithdrawalRecordContract {

    interface View extends BaseView{

        void showGetWithdrawalList(BaseBeanResult baseBeanResult);
    }

    abstract class Presenter extends BasePresenter<View,Model> {

        /**
         * Takes the request body with the page index and type already set.
         */
        public abstract void getWithdrawalList(BaseBody baseBody);
    }

    interface Model extends BaseModel{

        Observable<BaseBeanResult> getWithdrawalList(BaseBody baseBody);
    }
}
