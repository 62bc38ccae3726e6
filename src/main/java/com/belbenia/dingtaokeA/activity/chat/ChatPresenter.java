/*
 * Runs the profile request for the chat screen and passes a result to showGetUserInfo, or an error
 * message to showErrorTip.
 */
package com.belbenia.dingtaokeA.activity.chat;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class ChatPresenter extends ChatContract.Presenter {
    @Override
    public void getUserInfo(BaseBody baseBody) {
        // The subscription is registered with the inherited mRxManage rather than held locally.
        mRxManage.add(mModel.getUserInfo(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {

            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetUserInfo(baseBeanResult);
            }

            @Override
            protected void _onError(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }
}
