/*
 * Carries out the contract's requests. Each method subscribes to the matching model Observable
 * with an RxSubscriber, adds the subscription to mRxManage, and forwards the body or the error
 * message to the view. Only getDetail lets the caller decide about the dialog; praise and comment
 * always pass false. Only getDetail also reports a failure through the data callback, which lets
 * the view end its refresh indicators and step PAGE back.
 */
package com.belbenia.dingtaokeA.activity.worldwall;

import com.belbenia.dingtaokeA.activity.hisfriendcircls.bean.CircleBean;
import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

/**
 * @描述 世界墙
 */
public class WorldWallPresenter extends WorldWallContract.Presenter {
    /**
     * Every subscription goes into mRxManage. Success forwards the body whatever its status, and
     * failures go to showErrorTip and to showDetail as null.
     */
    @Override
    public void getDetail(BaseBody baseBody, boolean showDialog) {
        mRxManage.add(mModel.getDetail(baseBody).subscribe(new RxSubscriber<CircleBean>(mContext, showDialog) {
            @Override
            protected void _onNext(CircleBean bean) {
                mView.showDetail(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
                // Passing null sends the failure down showDetail's no-data branch, which ends
                // refresh and load-more as failed and lowers PAGE when it is above 0.
                mView.showDetail(null);
            }
        }));
    }

    @Override
    public void praise(BaseBody baseBody) {
        // Failures go only to showErrorTip, which the activity leaves empty, so a failed praise
        // leaves the button and the row as they were.
        mRxManage.add(mModel.praise(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult bean) {
                mView.showPraiseDetail(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void comment(BaseBody baseBody) {
        // Like praise, this subscribes with no dialog and reports failures only through
        // showErrorTip, so the comment is not added to the row.
        mRxManage.add(mModel.comment(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult bean) {
                mView.showCommentDetail(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
