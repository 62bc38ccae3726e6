/*
 * Subscribes to each model Observable, registers the subscription with mRxManage, and hands the
 * result to the matching view method; an error message goes to showErrorTip. The three requests
 * differ only in the model call and the view callback.
 */
package com.belbenia.dingtaokeA.activity.login;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class LoginPresenter extends LoginContract.Presenter {
    @Override
    public void getCode(BaseBody baseBody) {
        // RxSubscriber reports through _onNext and _onError; a result is passed on without
        // checking its status, which the view does.
        mRxManage.add(mModel.getCode(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showCodeResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void login(BaseBody baseBody) {
        // The view's showLoginResult starts the chat SDK login from this result.
        mRxManage.add(mModel.login(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showLoginResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void upLocation(BaseBody baseBody) {
        // Its result goes to showUpLocationDetail, which may open the next screen and finish the
        // activity.
        mRxManage.add(mModel.upLocation(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showUpLocationDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
