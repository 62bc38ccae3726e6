/*
 * Subscribes to the invite-friends Observable of the model, passing a result to
 * showInviteFriendsDetail and an error message to showErrorTip; the subscription is handed to
 * mRxManage.
 */
package com.belbenia.dingtaokeA.activity.invite;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class InvitePresenter extends InviteContract.Presenter {
    @Override
    public void getInviteFriends(BaseBody baseBody) {
        mRxManage.add(mModel.getInviteFriends(baseBody)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult resultBean) {
                        // The view reads getData().getItems() straight from this result, so the
                        // result needs to carry a data object with an item list.
                        mView.showInviteFriendsDetail(resultBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
