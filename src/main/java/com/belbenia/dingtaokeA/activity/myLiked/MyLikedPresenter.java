package com.belbenia.dingtaokeA.activity.myLiked;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

/**
 * Forwards liked-list results and errors to the view.
 */
public class MyLikedPresenter extends MyLikedContract.Presenter {
    @Override
    public void getLikeList(BaseBody baseBody) {
        // Adding the subscription to mRxManage keeps it tied to the presenter. Errors go to
        // showErrorTip, where the screens stop the header or footer and take the page back.
        mRxManage.add(mModel.getLikeList(baseBody)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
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
}
