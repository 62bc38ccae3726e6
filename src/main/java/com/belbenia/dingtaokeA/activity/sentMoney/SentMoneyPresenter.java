/*
 * Subscribes to the model's send request and adds the subscription to mRxManage. A reply is passed
 * to showSentMoney and an error message to showErrorTip.
 */
package com.belbenia.dingtaokeA.activity.sentMoney;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class SentMoneyPresenter extends SentMoneyContract.Presenter {

    @Override
    public void sentMoney(BaseBody baseBody) {
        mRxManage.add(mModel.sentMoney(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult entity) {
                mView.showSentMoney(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
