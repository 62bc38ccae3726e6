/*
 * Subscribes to the model's balance and account-change Observables. It forwards each result to the
 * matching view method and any error message to showErrorTip. Every subscription is added to
 * mRxManage from the base presenter.
 */
package com.belbenia.dingtaokeA.activity.account;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class AccountPresenter extends AccountContract.Presenter {
    @Override
    public void getAccount() {
        mRxManage.add(mModel.getAccount().subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showAccountDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getAccountChange(BaseBody baseBody) {
        // The BaseBody is passed straight through, and the view decides from its own isRefersh
        // flag whether this page replaces or extends the list.
        mRxManage.add(mModel.getAccountChange(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetAccountChange(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
