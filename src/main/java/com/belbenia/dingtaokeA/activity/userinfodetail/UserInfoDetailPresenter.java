/*
 * Connects model observables to the view. Each request method subscribes to the matching model
 * observable with an RxSubscriber and adds the subscription to mRxManage. A result is forwarded to
 * the matching view callback, and an error message to showErrorTip. It relies on setVM having
 * supplied mView and mModel, which the activity does in initPresenter.
 */
package com.belbenia.dingtaokeA.activity.userinfodetail;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class UserInfoDetailPresenter extends UserInfoDetailContract.Presenter {

    @Override
    public void getUserInfoDetail(BaseBody baseBody) {
        // The profile request passes true as RxSubscriber's second argument, while the gift and
        // cover requests pass false.
        mRxManage.add(mModel.getUserInfoDetail(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showUserInfoDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void sendGift(BaseBody baseBody) {
        mRxManage.add(mModel.sendGift(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                // The gift result goes to showSendGiftDetail, which toasts the server message.
                mView.showSendGiftDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getUserCover(BaseBody baseBody) {
        // The cover request gets the same body as the profile request but reports to
        // showGetUserCoverDetail.
        mRxManage.add(mModel.getUserCover(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetUserCoverDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
