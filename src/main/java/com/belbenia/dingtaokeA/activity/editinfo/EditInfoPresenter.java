/*
 * Runs the profile-update request and routes its outcome to the view. A result goes to
 * showUpdateDetail and an error message goes to showErrorTip.
 */
package com.belbenia.dingtaokeA.activity.editinfo;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

/**
 *更新资料P层逻辑处理
 */

public class EditInfoPresenter extends EditInfoContract.Presenter {
    @Override
    public void updateInfo(BaseBody baseBody) {
        // The subscription is added to mRxManage, which holds this presenter's subscriptions.
        mRxManage.add(mModel.updateInfo(baseBody).
                subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showUpdateDetail(baseBeanResult);

                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
