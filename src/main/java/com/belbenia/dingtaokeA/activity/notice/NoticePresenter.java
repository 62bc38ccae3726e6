/*
 * Subscribes to the model's notice Observable. A result goes to the view's showNoticeDetail and an
 * error message to showErrorTip. Each subscription is registered with mRxManage.
 */
package com.belbenia.dingtaokeA.activity.notice;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class NoticePresenter extends NoticeContract.Presenter {

    @Override
    public void getNotice(BaseBody baseBody) {
        mRxManage.add(mModel.getNotice(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showNoticeDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));

    }
}
