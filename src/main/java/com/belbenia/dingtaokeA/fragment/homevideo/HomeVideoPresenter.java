/*
 * Subscribes to the model's Observables and passes each outcome to the view. A successful result
 * goes to showUcoversResult or showPraiseCoverResult, and an error message from either request
 * goes to showErrorTip. Each subscription is added to mRxManage, and each RxSubscriber is built
 * with mContext and false.
 */
package com.belbenia.dingtaokeA.fragment.homevideo;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class HomeVideoPresenter extends HomeVideoContract.Presenter {
    @Override
    public void getUcovers(BaseBody mBaseBody) {
        mRxManage.add(mModel.getUcovers(mBaseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult mBaseBeanResult) {
                // The whole BaseBeanResult is passed on; status checks and the replace-or-append
                // choice happen in the fragment.
                mView.showUcoversResult(mBaseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void PraiseCover(BaseBody mBaseBody) {
        mRxManage.add(mModel.PraiseCover(mBaseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult mBaseBeanResult) {
                mView.showPraiseCoverResult(mBaseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
