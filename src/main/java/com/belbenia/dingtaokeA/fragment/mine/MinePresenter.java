/*
 * Runs the mine tab's requests: each method subscribes to the matching MineModel observable with
 * an RxSubscriber, passes a successful result to the View callback named for it and any error text
 * to showErrorTip, and adds the subscription to the inherited mRxManage. mModel, mView and
 * mContext must be non-null before any method is called.
 */
package com.belbenia.dingtaokeA.fragment.mine;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class MinePresenter extends MineContract.Presenter {

    @Override
    public void getDetail(BaseBody baseBody) {
        // Results go to the view with no status check, so a server-side failure that still arrives
        // as a result reaches showDetail, not showErrorTip.
        mRxManage.add(mModel.getDetail(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getAccount() {
        mRxManage.add(mModel.getAccount().subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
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
    public void getUserCover(BaseBody baseBody) {
        mRxManage.add(mModel.getUserCover(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showUserCoverResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getRedPoint() {
        // Same pattern: red-point data reaches showGetRedPoint, while anything routed to _onError
        // reaches showErrorTip.
        mRxManage.add(mModel.getRedPoint().subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetRedPoint(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
