/*
 * Subscribes to the model's feedback Observable. A result is forwarded to the view's
 * showfeedbackDetail and an error message to showErrorTip. The subscription is added to mRxManage
 * alongside the presenter's other subscriptions.
 */
package com.belbenia.dingtaokeA.activity.feedback;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class FeedBackPresenter extends FeedBackContract.Presenter {
    @Override
    public void feedback(BaseBody body) {
        mRxManage.add(mModel.feedback(body).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showfeedbackDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
