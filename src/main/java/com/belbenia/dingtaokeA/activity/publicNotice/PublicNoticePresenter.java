package com.belbenia.dingtaokeA.activity.publicNotice;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

/**
 * Subscribes to the model's notice-list Observable and registers the subscription with mRxManage.
 * The response is forwarded to showGetPublicNoticeList and a failure message to showErrorTip.
 * Unlike the profile presenter, it passes false to RxSubscriber.
 */
public class PublicNoticePresenter extends PublicNoticeContract.Presenter  {

    @Override
    public void getPublicNoticeList(BaseBody baseBody) {
        mRxManage.add(mModel.getPublicNoticeList(
                baseBody
        ).subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {

                mView.showGetPublicNoticeList(baseBeanResult);

            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);

            }
        }));
    }

}
