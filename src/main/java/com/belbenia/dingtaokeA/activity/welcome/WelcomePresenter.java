/*
 * Subscribes to the model's upload and routes the outcome to the view: each result goes to
 * showUpLocationDetail and an error message to showErrorTip. The subscription is added to
 * mRxManage from the base presenter.
 */
package com.belbenia.dingtaokeA.activity.welcome;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class WelcomePresenter extends WelcomeContract.Presenter {

    @Override
    public void upLocation(BaseBody baseBody) {
        mRxManage.add(mModel.upLocation(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showUpLocationDetail(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
