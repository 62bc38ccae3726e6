/*
 * Subscribes to the model's two list Observables and hands each answer to the matching view
 * method, or the error message to showErrorTip. Each call adds its subscription to mRxManage.
 */
package com.belbenia.dingtaokeA.activity.worldlist;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class WorldListPresenter extends WorldListContract.Presenter {

    @Override
    public void getManList(BaseBody body) {
        // The subscription is kept in mRxManage along with the presenter's others. _onNext passes
        // the result on unchecked, so showManListDetail checks the status and data itself.
        mRxManage.add(mModel.getManList(body).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult bodyBaseBean) {
                mView.showManListDetail(bodyBaseBean);
            }

            @Override
            protected void _onError(String message) {
                // Failures reach only showErrorTip, where the activity stops the refresh indicator
                // and takes back a page that did not come.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getWomanList(BaseBody body) {
        // Mirrors getManList, delivering answers to showWomanListDetail and errors to
        // showErrorTip.
        mRxManage.add(mModel.getWomanList(body).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult bodyBaseBean) {
                mView.showWomanListDetail(bodyBaseBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

}
