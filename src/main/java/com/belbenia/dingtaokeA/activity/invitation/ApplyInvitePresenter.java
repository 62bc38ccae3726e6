/*
 * Subscribes to the applyInvite Observable of the model and routes a result to
 * showApplyInviteDetail or an error message to showErrorTip.
 */
package com.belbenia.dingtaokeA.activity.invitation;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class ApplyInvitePresenter extends ApplyInviteContract.Presenter {
    @Override
    public void applyInvite(BaseBody baseBody) {
        // The subscription handle is given to mRxManage instead of being kept in a local variable.
        mRxManage.add(mModel.applyInvite(baseBody)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult resultBean) {
                        mView.showApplyInviteDetail(resultBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
