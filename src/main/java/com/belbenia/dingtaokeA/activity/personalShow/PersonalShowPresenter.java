/*
 * Subscribes to each model call and forwards the reply to the matching view method. Both
 * successful replies, whatever their status, go to that method; errors go to showErrorTip. Each
 * subscription is added to mRxManage.
 */
package com.belbenia.dingtaokeA.activity.personalShow;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class PersonalShowPresenter extends PersonalShowContract.Presenter {
    @Override
    public void getPersonalShow(BaseBody body) {
        mRxManage.add(mModel.getPersonalShow(body).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                // Status checking is left to the view; every successful reply is passed on
                // unchanged.
                mView.showPersonalShowDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void setPersonalShow(BaseBody body) {
        mRxManage.add(mModel.setPersonalShow(body).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                // The view decides from the reply's status whether to close the screen; the
                // presenter only relays it.
                mView.showSetPersonalShowDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
