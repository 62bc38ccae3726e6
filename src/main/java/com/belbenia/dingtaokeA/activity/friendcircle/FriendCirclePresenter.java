/*
 * Carries out the friend-circle requests. Each method subscribes to the Model's Observable with an
 * RxSubscriber, sends the result to the View's matching show method and any failure message to
 * showErrorTip, and adds the subscription to mRxManage. It holds no state of its own beyond the
 * mView, mModel and mContext it inherits.
 */
package com.belbenia.dingtaokeA.activity.friendcircle;

import com.belbenia.dingtaokeA.activity.hisfriendcircls.bean.CircleBean;
import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class FriendCirclePresenter extends FriendCircleContract.Presenter {

    @Override
    public void getDetail(BaseBody baseBody) {
        mRxManage.add(mModel.getDetail(baseBody).
                subscribe(new RxSubscriber<CircleBean>(mContext, true) {

                    @Override
                    protected void _onNext(CircleBean circleBean) {

                        mView.showDetail(circleBean);
                    }

                    @Override
                    protected void _onError(String message) {

                        // In FriendCircleActivity showErrorTip ends the list's refresh state, and
                        // praise and comment failures below take the same path.
                        mView.showErrorTip(message);
                    }
                }));

    }

    @Override
    public void praise(BaseBody baseBody) {
        mRxManage.add(mModel.praise(baseBody).
                subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {

                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {

                        // The activity only logs this result; the feed is not changed after a
                        // praise.
                        mView.showPraiseDetail(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {

                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void comment(BaseBody baseBody) {
        mRxManage.add(mModel.comment(baseBody).
                subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {

                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {

                        mView.showCommentDetail(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {

                        mView.showErrorTip(message);
                    }
                }));
    }
}
