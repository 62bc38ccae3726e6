/*
 * Runs the settings page's profile and delete requests, sending each result to its matching view
 * callback and any error message to showErrorTip.
 */
package com.belbenia.dingtaokeA.activity.chatSet;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class ChatSetPresenter extends ChatSetContract.Presenter {
    @Override
    public void getDetail(BaseBody baseBody) {
        // Each subscription is registered with the inherited mRxManage; the RxSubscriber is built
        // with mContext and true for both calls.
        mRxManage.add(mModel.getDetail(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    @Override
    public void deleteContact(BaseBody baseBody) {
        // A reply is passed on whatever its status; showDeleteContactResult checks for status "1"
        // to decide whether the delete took effect.
        mRxManage.add(mModel.deleteContact(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showDeleteContactResult(baseBeanResult);
            }

            @Override
            protected void _onError(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }
}
