package com.belbenia.dingtaokeA.activity.rechargeList;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class RechargeListPresenter extends RechargeListContract.Presenter {

    @Override
    public void getRechargeList(BaseBody body) {
        // The subscription is registered with mRxManage, so it is tracked with the presenter.
        // Errors go to showErrorTip, which ends the indicators and steps the index back.
        mRxManage.add(mModel.getRechargeList(body).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult data) {
                mView.showRechargeListDetail(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));

    }
}
