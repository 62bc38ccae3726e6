/*
 * Subscribes to the model's submit Observable, sends a result to
 * showCommitBusinessCooperationDetail and a failure message to showErrorTip. The subscription is
 * added to the inherited mRxManage.
 */
package com.belbenia.dingtaokeA.activity.businessEtiquette;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class BusinessEtiquettePresenter extends BusinessEtiquetteContract.Presenter {
    @Override
    public void commitBusinessCooperation(BaseBody baseBody) {
        // The BaseBody comes from the activity's validated form and is passed on unchanged.
        mRxManage.add(mModel.commitBusinessCooperation(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showCommitBusinessCooperationDetail(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
