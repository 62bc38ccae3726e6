/*
 * Subscribes to the model's two publish requests with an RxSubscriber, adds each subscription to
 * mRxManage, and forwards the result to the matching view callback or the error message to
 * showErrorTip. mView, mModel, mContext and mRxManage are inherited and must be set before either
 * call, as PartyPublishActivity does through setVM.
 */
package com.belbenia.dingtaokeA.activity.partypublish;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class PartyPublishPresenter extends PartyPublishContract.Presenter {

    @Override
    public void publishParty(BaseBody bean) {
        mRxManage.add(mModel.publishParty(bean)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult data) {
                        mView.showPublishDetail(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);

                    }
                }));
    }

    @Override
    public void publishBothParty(BaseBody bean) {
        mRxManage.add(mModel.publishBothParty(bean)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult data) {
                        mView.showBothPublishDetail(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);

                    }
                }));
    }
}
