/*
 * Subscribes to the model's update stream and sends each reply to the view's showUpdateDetail and
 * each error message to showErrorTip. The subscription is registered with mRxManage, which holds
 * it alongside this presenter's other subscriptions.
 */
package com.belbenia.dingtaokeA.activity.selectSex;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class SelectSexPresenter extends SelectSexContract.Presenter {
    @Override
    public void updateInfo(BaseBody info) {
        mRxManage.add(mModel.updateInfo(info)
        .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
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
