/*
 * Subscribes to the model's fee-set Observable and forwards each result to showGetFeeSets and each
 * error message to showErrorTip. The subscription is registered with mRxManage together with the
 * presenter's other subscriptions.
 */
package com.belbenia.dingtaokeA.activity.selectReward;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class SelectRewardPresenter extends SelectRewardContract.Presenter {
    @Override
    public void getFeeSets(BaseBody body) {
        mRxManage.add(mModel.getFeeSets(body).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetFeeSets(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
