/*
 * Links the screen's four actions to the model and routes each result back to the view. Each
 * method subscribes with an RxSubscriber built from the context and a loading flag. The list uses
 * the caller's flag, praise and comment pass false, and delete passes true.
 */
package com.belbenia.dingtaokeA.activity.hisfriendcircls;

import com.belbenia.dingtaokeA.activity.hisfriendcircls.bean.CircleBean;
import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

/**
 * Every subscription is added to mRxManage. Each success goes to the matching view method and
 * every failure to showErrorTip; a failed list also goes to the list method as null.
 */
public class HisFriendCirclePresenter extends HisFirendCircleContract.Presenter {
    @Override
    public void getHisFriendCircleDetail(BaseBody body, boolean isShowLoading) {
        mRxManage.add(mModel.getHisFriendCircleDetail(body).subscribe(
                new RxSubscriber<CircleBean>(mContext, isShowLoading) {
                    @Override
                    protected void _onNext(CircleBean bean) {
                        mView.showHisFriendCircleDetail(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                        // Passing null lets the view stop the running refresh or load-more and
                        // step PAGE back. Otherwise a failed load-more would leave PAGE one page
                        // ahead.
                        mView.showHisFriendCircleDetail(null);
                    }
                }));
    }

    @Override
    public void praise(BaseBody body) {
        mRxManage.add(mModel.praise(body).subscribe(
                new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult bean) {
                        mView.showPraiseDetail(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed praise leaves the stored button and row untouched. Only the
                        // error tip is sent.
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void comment(BaseBody body) {
        mRxManage.add(mModel.comment(body).subscribe(
                new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult bean) {
                        mView.showCommentDetail(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed comment adds nothing to the row, and the stored comment fields
                        // stay until the next commit.
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void deleteCircle(BaseBody body) {
        mRxManage.add(mModel.deleteCircle(body).subscribe(
                new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult bean) {
                        mView.showDeleteCircle(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the row stays in the list, and deletePosition keeps its value
                        // until the next confirmed delete.
                        mView.showErrorTip(message);
                    }
                }));
    }
}
