package com.belbenia.dingtaokeA.activity.rechargeRecord;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class RechargeRecordPresenter extends RechargeRecordContract.Presenter {
    @Override
    public void getRechargeList(BaseBody body) {
        // The subscription is registered with mRxManage, so it is tracked with the presenter.
        // Errors go to showErrorTip, which finishes both indicators.
        mRxManage.add(mModel.getRechargeList(body).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult data) {
                mView.showGetRechargeListDetail(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
