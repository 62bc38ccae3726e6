/*
 * Runs each profile request by subscribing to the model's Observable and routing the outcome to
 * the view. A result goes to showDetail or showUpdateDetail, and a failure message goes to
 * showErrorTip. Each subscription is registered with mRxManage. mModel, mView and mContext must
 * already be set before either method is called.
 */
package com.belbenia.dingtaokeA.activity.profile;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class EditProfilePresenter extends EditProfileContract.Presenter  {

    @Override
    public void getDetail(BaseBody baseBody) {
        mRxManage.add(mModel.getDetail(
                baseBody
        ).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {

                mView.showDetail(baseBeanResult);

            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);

            }
        }));
    }

    @Override
    public void updateInfo(BaseBody baseBody) {
        // Same pattern as getDetail; only the model call and the success callback differ.
        mRxManage.add(mModel.updateInfo(
                baseBody
        ).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {

                mView.showUpdateDetail(baseBeanResult);

            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);

            }
        }));
    }

}
