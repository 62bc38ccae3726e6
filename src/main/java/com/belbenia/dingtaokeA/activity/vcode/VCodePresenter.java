/*
 * Connects each view request to the model and sends the outcome back to the view. Each method
 * subscribes to the matching Model Observable, adds the subscription to mRxManage, and passes a
 * successful result to its show method and any error message to showErrorTip.
 */
package com.belbenia.dingtaokeA.activity.vcode;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

/**
 * Describe:验证码
 */

public class VCodePresenter extends VCodeContract.Presenter {
    @Override
    public void getCode(BaseBody baseBody) {
        // The RxSubscriber is given false here, but true for login and upLocation.
        mRxManage.add(mModel.getCode(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult data) {
                mView.showCodeResult(data);
            }

            @Override
            protected void _onError(String message) {
                // The activity leaves showErrorTip empty, so a failed code request shows nothing.
                mView.showErrorTip(message);
            }
        }));

    }

    @Override
    public void login(BaseBody baseBody) {
        mRxManage.add(mModel.login(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult data) {
                // The result is passed on unchecked; the activity handles null data and any status
                // other than "1".
                mView.showLoginResult(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void upLocation(BaseBody baseBody) {
        mRxManage.add(mModel.upLocation(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult data) {
                // The activity routes to the next screen from this result.
                mView.showUpLocationDetail(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

}
