/*
 * Starts the code and register requests through the model and hands each result, unchecked, to the
 * matching view method. The status checks happen in RegisterActivity. Each subscription is added
 * to mRxManage, the subscription holder from the base presenter.
 */
package com.belbenia.dingtaokeA.activity.register;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class RegisterPresenter extends RegisterContract.Presenter {

    @Override
    public void getCode(BaseBody baseBody) {
        mRxManage.add(mModel.getCode(baseBody)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showCodeResult(baseBeanResult);
                    }

                    // Error messages go to showErrorTip, which RegisterActivity leaves empty, so a
                    // failed request shows nothing on screen.
                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void register(BaseBody baseBody) {
        mRxManage.add(mModel.register(baseBody)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showRegisterResult(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
