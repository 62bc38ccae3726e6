/*
 * Runs the two friend-request calls and forwards each outcome to the view: successful responses to
 * the matching show method, failures to showErrorTip. Each subscription is added to mRxManage.
 */
package com.belbenia.dingtaokeA.activity.newFriendsMsg;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class NewFriendsMsgPresenter2 extends NewFriendsMsgContract2.Presenter {
    @Override
    public void getNewFriendMsg(BaseBody baseBody) {
        mRxManage.add(mModel.getNewFriendMsg(baseBody)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showNewFriendMsgDetail(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void confirmNewFriendRequest(BaseBody baseBody, final boolean isNewFriend) {
        mRxManage.add(mModel.confirmNewFriendRequest(baseBody)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showConfirmNewFriendRequestDetail(baseBeanResult,isNewFriend);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Both calls send their errors to the same showErrorTip, so the message
                        // alone does not tell which call failed.
                        mView.showErrorTip(message);
                    }
                }));
    }
}
