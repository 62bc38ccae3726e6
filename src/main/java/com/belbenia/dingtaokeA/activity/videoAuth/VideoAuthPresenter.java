/*
 * Sends the verification body through the model and routes the outcome to the view: a result goes
 * to showUpVideoVerify and an error message to showErrorTip. The subscription is added to
 * mRxManage.
 */
package com.belbenia.dingtaokeA.activity.videoAuth;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class VideoAuthPresenter extends VideoAuthContract.Presenter {

    @Override
    public void upVideoVerify(BaseBody body) {
        mRxManage.add(mModel.upVideoVerify(body).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showUpVideoVerify(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
