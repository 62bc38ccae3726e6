/*
 * Subscribes to the model's two feed requests and forwards each result to the view: a page goes to
 * showGetLikeListResult and a praise answer to showPraiseCoverResult. Both requests send errors to
 * the same showErrorTip, and each subscription is added to mRxManage.
 */
package com.belbenia.dingtaokeA.activity.videoList;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class VideoListPresenter extends VideoListContract.Presenter {
    @Override
    public void getLikeList(BaseBody body) {
        // Errors go to showErrorTip. A failed page load shows no message; the screen finishes
        // the footer there.
        mRxManage.add(mModel.getLikeList(body).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetLikeListResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void PraiseCover(BaseBody body) {
        // A failed praise also lands in showErrorTip, which on the feed screen calls
        // finishLoadMore(false) whether or not a page load is running.
        mRxManage.add(mModel.PraiseCover(body).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showPraiseCoverResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
