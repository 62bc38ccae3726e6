/*
 * Connects HomeFragment's requests to HomeModel. Each method subscribes to the matching model
 * observable, registers the subscription with mRxManage, and passes a reply to the view's matching
 * show*Result method or an error message to showErrorTip. mModel, mView, mContext and mRxManage
 * are inherited, and HomeFragment supplies the view and model through setVM in initPresenter,
 * which must happen before any request.
 */
package com.belbenia.dingtaokeA.fragment.home;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class HomePresenter extends HomeContract.Presenter {

    @Override
    public void getIcon() {
        // A successful reply goes to showIconResult, which checks the status itself, so a reply
        // that arrives but reports failure does not reach showErrorTip.
        mRxManage.add(mModel.getIcon().subscribe(new RxSubscriber<BaseBeanResult>(mContext,
                false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showIconResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                // Errors go to showErrorTip, where HomeFragment stops the refresh spinner and
                // shows the message.
                mView.showErrorTip(message);

            }
        }));
    }

    @Override
    public void getBanner() {
        // Banner replies go to showBannerResult, which appends the images and starts the banner.
        mRxManage.add(mModel.getBanner().subscribe(new RxSubscriber<BaseBeanResult>(mContext,
                false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showBannerResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);

            }
        }));
    }

    @Override
    public void getUcovers(BaseBody body) {
        // The body is passed to the model unchanged; its type and index come from the fragment's
        // paging state at the moment of the call.
        mRxManage.add(mModel.getUcovers(body).subscribe(new RxSubscriber<BaseBeanResult>(mContext,
                false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showUcoversResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);

            }
        }));
    }
}
