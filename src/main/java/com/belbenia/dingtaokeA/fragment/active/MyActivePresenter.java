package com.belbenia.dingtaokeA.fragment.active;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

/**
 * The subscription is tracked in mRxManage. Results go to showMyActiveResult and errors to
 * showErrorTip, which the fragment leaves empty.
 */
public class MyActivePresenter extends MyActivityContract.Presenter {
    @Override
    public void getMyActive(BaseBody baseBody) {
        mRxManage.add(mModel.getMyActive(baseBody)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showMyActiveResult(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
