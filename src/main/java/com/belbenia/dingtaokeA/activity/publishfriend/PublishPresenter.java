/*
 * Connects the publish screen's View and Model. Each method subscribes to the Model's Observable
 * and keeps the subscription in mRxManage. It hands the result to the View's show method, or the
 * failure message to showErrorTip.
 */
package com.belbenia.dingtaokeA.activity.publishfriend;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

import java.util.ArrayList;

public class PublishPresenter extends PublishContract.Presenter {


    @Override
    public void publishFriend(BaseBody baseBody) {
        mRxManage.add(mModel.publishFriend(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                // showPublishResult decides from the status whether the screen closes.
                mView.showPublishResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void uploadImage(ArrayList<String> strings) {
        mRxManage.add(mModel.uploadImage(strings).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                // showLoadImageResult stores the returned picture URLs when the status is "1".
                mView.showLoadImageResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
