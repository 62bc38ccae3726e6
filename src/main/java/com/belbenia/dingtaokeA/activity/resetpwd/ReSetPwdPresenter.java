/*
 * Connects the reset screen's model to its view. Each method subscribes to the matching model
 * Observable and sends a result to the matching show-result method on the view, or an error
 * message to showErrorTip. Each subscription is added to mRxManage, which the base presenter
 * holds. The activity calls setVM with itself and its model in initPresenter.
 */
package com.belbenia.dingtaokeA.activity.resetpwd;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class ReSetPwdPresenter extends ReSetPwdContract.Presenter {
    @Override
    public void getCode(BaseBody body) {
        // The subscription is kept in mRxManage rather than dropped, so it stays reachable through
        // the presenter after this method returns.
        mRxManage.add(mModel.getCode(body)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showCodeResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void reSet(BaseBody body) {
        // Works the same way as getCode, but results go to showReSetResult.
        mRxManage.add(mModel.reSet(body)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showReSetResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
