/*
 * Subscribes to the model's withdrawal-record observable, passing each result to
 * showGetWithdrawalList and each error message to showErrorTip. The subscription is added to
 * mRxManage from the base presenter.
 */
package com.belbenia.dingtaokeA.activity.withdrawalRecord;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class WithdrawalRecordPresenter extends WithdrawalRecordContract.Presenter {
    @Override
    public void getWithdrawalList(BaseBody baseBody) {
        // Each call adds a new subscription and cancels none, so a refresh and a load-more can
        // both be in flight at once.
        mRxManage.add(mModel.getWithdrawalList(baseBody)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showGetWithdrawalList(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
