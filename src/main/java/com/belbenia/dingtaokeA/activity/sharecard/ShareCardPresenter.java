/*
 * Subscribes to the model's share info and sends the outcome to the view: each result goes to
 * showShareInfoDetail and an error message goes to showErrorTip. The subscription is added to
 * mRxManage, which holds it together with the presenter's other subscriptions.
 */
package com.belbenia.dingtaokeA.activity.sharecard;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;

public class ShareCardPresenter extends ShareCardContract.Presenter {
    @Override
    public void getShareInfo() {
        mRxManage.add(mModel.getShareInfo().subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showShareInfoDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
