/*
 * Subscribes to the model's detail request and forwards the outcome to the view. A result goes to
 * showGetRedPacketDetail whatever its status, and an error message goes to showErrorTip. The
 * subscription is kept in mRxManage, the presenter's shared subscription holder.
 */
package com.belbenia.dingtaokeA.activity.redPacketDetail;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class RedPacketDetailPresenter extends RedPacketDetailContract.Presenter {


    @Override
    public void getRedPacketDetail(BaseBody baseBody) {
        mRxManage.add(mModel.getRedPacketDetail(baseBody)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult data) {

                        mView.showGetRedPacketDetail(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
