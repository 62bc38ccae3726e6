/*
 * Subscribes to the model's image Observable, forwards the bean to showGetCooperationImgs and a
 * failure message to showErrorTip. The subscription is kept in the inherited mRxManage.
 */
package com.belbenia.dingtaokeA.activity.businessEtiquetteHome;

import com.belbenia.dingtaokeA.activity.businessEtiquetteHome.bean.CooperationImgsBean;
import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class BusinessEtiquetteHomePresenter extends BusinessEtiquetteHomeContract.Presenter {
    @Override
    public void getCooperationImgs(BaseBody baseBody) {
        mRxManage.add(mModel.getCooperationImgs(baseBody).subscribe(new RxSubscriber<CooperationImgsBean>(mContext,true) {
            @Override
            protected void _onNext(CooperationImgsBean bean) {
                // The bean may have any status, and the activity filters on status 1.
                mView.showGetCooperationImgs(bean);
            }

            @Override
            protected void _onError(String message) {
                // The home activity leaves this callback empty, so load failures show nothing
                // there.
                mView.showErrorTip(message);
            }
        }));
    }
}
