/*
 * Sends three requests to the model for an activity: loading its details, answering an application
 * and signing in, each with the caller's BaseBody. Each method subscribes to the model's
 * Observable and passes a successful result to its own view callback and a failure message to
 * showErrorTip. Every subscription goes into the inherited mRxManage, so mModel, mView and
 * mContext must be set before any of these methods runs.
 */
package com.belbenia.dingtaokeA.activity.activeDetails;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class ActiveDetailPresenter extends ActiveDetailContract.Presenter {
    @Override
    public void getActiveDetail(BaseBody baseBody) {
        mRxManage.add(mModel.getActiveDetail(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                // The result is passed on unchecked, so the view decides what its status means.
                mView.showActiveDetail(result);
            }

            @Override
            protected void _onError(String message) {
                // All three requests report failures through this one callback, so the view cannot
                // tell from it which request failed.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void AnswerActiveApply(BaseBody baseBody) {
        mRxManage.add(mModel.AnswerActiveApply(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                // Answering an application gets its own view callback, separate from the details
                // callback.
                mView.showAnswerActiveApplyDetail(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void ActiveSignIn(BaseBody baseBody) {
        mRxManage.add(mModel.ActiveSignIn(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                // Sign-in results likewise go to their own callback.
                mView.showActiveSignInDetail(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
