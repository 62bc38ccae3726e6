/*
 * Runs the exchange and account requests and hands each outcome to the matching view method. Both
 * subscriptions are kept in mRxManage. Errors from either call go to showErrorTip, which the
 * activity leaves empty.
 */
package com.belbenia.dingtaokeA.activity.exchange;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

/**
 * 白金兑换逻辑处理层
 */

public class ExchangePresenter extends ExchangeContract.Presenter {
    @Override
    public void exchange(BaseBody baseBody) {
        // Each call adds a new subscription, so tapping confirm twice sends two exchange requests.
        mRxManage.add(mModel.exchange(baseBody).
                subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showExchange(baseBeanResult);

                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void getAccount() {
        // This runs on start and after each successful exchange. Every response replaces the
        // balance and ratio on screen.
        mRxManage.add(mModel.getAccount().
                subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showAccountDetail(baseBeanResult);

                    }

                    @Override
                    protected void _onError(String message) {
                        // Account errors reach the same showErrorTip as exchange errors, so the
                        // view cannot tell which request failed.
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
