/*
 * Starts each main-screen request by subscribing to the model's Observable with an RxSubscriber
 * and routes the outcome to the view. A result goes to the matching show callback, and an error
 * message goes to showErrorTip. Each subscription is added to mRxManage. The methods dereference
 * mModel and mView directly, so both must have been set, as setVM does, before any call.
 */
package com.belbenia.dingtaokeA.activity.main;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class MainPresenter extends MainContract.Presenter {
    @Override
    public void getUserInfo(BaseBody params) {
        // Each call makes a new subscription, so two calls in a row run two requests, and both
        // results reach showGetUserInfo.
        mRxManage.add(mModel.getUserInfo(params).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showGetUserInfo(result);
            }

            @Override
            protected void _onError(String message) {
                // All four requests report failures through the same showErrorTip, so the view
                // cannot tell from the message alone which request failed.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getGiftInfo() {
        mRxManage.add(mModel.getGiftInfo().subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showGetGiftInfo(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }


    @Override
    public void getFriendList() {
        mRxManage.add(mModel.getFriendList().subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showGetFriendList(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getRedPoint() {
        mRxManage.add(mModel.getRedPoint().subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showGetRedPoint(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
