/*
 * Subscribes to each RechargeModel request and keeps the subscription in mRxManage. It routes each
 * result to the View method of the same request and each failure message to showErrorTip.
 * getAccount runs when the screen opens and again after every "充值成功" event.
 */
package com.belbenia.dingtaokeA.activity.recharge;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class RechargePresenter extends RechargeContract.Presenter{

    @Override
    public void getAccount() {
        // Only this request passes true as RxSubscriber's second argument; the order and
        // charge-set requests pass false.
        mRxManage.add(mModel.getAccount().subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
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
    public void getAliOrderInfo(BaseBody baseBody) {
        mRxManage.add(mModel.getAliOrderInfo(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                // Starts the payment, since the view hands data.order to PayTask on a worker
                // thread.
                mView.showAliOrderInfoDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getChargeSets(BaseBody baseBody) {
        mRxManage.add(mModel.getChargeSets(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                // The view replaces the amount grid with the returned items.
                mView.showGetChargeSets(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
