/*
 * Subscribes to the model's exchange-list Observable. A result is forwarded to the view's
 * showGetExchangeList and an error message to showErrorTip, which rolls the activity's page index
 * back.
 */
package com.belbenia.dingtaokeA.activity.exchangeRecord;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class ExchangeRecordPresenter extends ExchangeRecordContract.Presenter {
    @Override
    public void getExchangeList(BaseBody body) {
        // The subscription is kept in mRxManage, the presenter's holder for its Rx subscriptions.
        mRxManage.add(mModel.getExchangeList(body).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetExchangeList(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
