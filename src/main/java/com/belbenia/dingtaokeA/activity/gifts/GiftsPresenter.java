/*
 * Subscribes to each gifts request and routes the outcome: the account answer to
 * showAccountDetail, a page of changes to showGetAccountChange, and a failure from either to
 * showErrorTip. In GiftsActivity, showErrorTip also rolls the page index back, even when the
 * account call failed. Each subscription is added to mRxManage.
 */
package com.belbenia.dingtaokeA.activity.gifts;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class GiftsPresenter extends GiftsContract.Presenter {

    @Override
    public void getAccount() {
        mRxManage.add(mModel.getAccount().subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showAccountDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getAccountChange(BaseBody baseBody) {
        mRxManage.add(mModel.getAccountChange(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetAccountChange(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
