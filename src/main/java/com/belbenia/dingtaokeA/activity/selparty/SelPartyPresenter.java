/*
 * Runs the party-invite requests from the model and forwards each outcome to the view.
 */
package com.belbenia.dingtaokeA.activity.selparty;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class SelPartyPresenter extends SelPartyContract.Presenter {
    @Override
    public void getInviteList(BaseBody baseBody) {
        // The subscription is added to mRxManage. A success goes to showInviteListDetail, while a
        // failure goes to showErrorTip as a message string.
        mRxManage.add(mModel.getInviteList(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showInviteListDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void invite(BaseBody baseBody) {
        // Same flow as getInviteList, but the reply goes to showInviteResult.
        mRxManage.add(mModel.invite(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showInviteResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
