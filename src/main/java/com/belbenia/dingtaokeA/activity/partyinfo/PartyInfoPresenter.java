/*
 * Drives the party detail requests: each method subscribes to the model's Observable with an
 * RxSubscriber, adds the subscription to mRxManage, and routes a result to the matching view
 * method or an error message to showErrorTip. mView, mModel, mContext and mRxManage come from
 * BasePresenter and must be set before any method is called.
 */
package com.belbenia.dingtaokeA.activity.partyinfo;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class PartyInfoPresenter extends PartyInfoContract.Presenter {

    @Override
    public void getPartyDetail(BaseBody bean) {
        mRxManage.add(mModel.getPartyDetail(bean)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult data) {
                        mView.showPartyDetail(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Only the message string reaches the view; the view decides what to show.
                        mView.showErrorTip(message);

                    }
                }));
    }

    @Override
    public void partyApply(BaseBody bean) {
        mRxManage.add(mModel.partyApply(bean)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult data) {
                        mView.showApplyDetail(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);

                    }
                }));
    }

    @Override
    public void partySignIn(BaseBody bean) {
        mRxManage.add(mModel.partySignIn(bean)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult data) {
                        mView.showPartySignInDetail(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);

                    }
                }));
    }

    @Override
    public void partyAnswer(final BaseBody bean) {
        mRxManage.add(mModel.partyAnswer(bean)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult data) {
                        mView.showPartyAnswerDetail(data,bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);

                    }
                }));
    }

}
