/*
 * Connects the withdrawal screen's view to its model for four requests. Each method subscribes to
 * the model's observable with an RxSubscriber built from the shared context. A result goes to the
 * view method for that request, and any error message goes to showErrorTip. Every subscription is
 * added to mRxManage from the base presenter.
 */
package com.belbenia.dingtaokeA.activity.withdrawal;

import com.belbenia.dingtaokeA.activity.withdrawal.bean.AliPayTokenBean;
import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

/**
 * Extends the contract's abstract presenter, which with its base class supplies the mModel, mView,
 * mContext and mRxManage fields used below.
 */
public class WithdrawalPresenter extends WithdrawalContract.Presenter {


    @Override
    public void applyWithdraw(BaseBody baseBody) {
        mRxManage.add(mModel.applyWithdraw(baseBody)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showApplyWithdrawDetail(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The errors of all four calls reach this one view method with only a
                        // message, so the message text alone tells which request failed.
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getAliPayToken(String app_id, String charset, String timestamp, String sign_type, String app_private_key, String sign, String method, String version, String biz_content, String format) {
        // All ten strings are handed over as given; the model encodes most of them and sends null
        // in place of app_private_key.
        mRxManage.add(mModel.getAliPayToken(app_id, charset, timestamp, sign_type, app_private_key, sign, method, version, biz_content, format)
                .subscribe(new RxSubscriber<AliPayTokenBean>(mContext, true) {
                    @Override
                    protected void _onNext(AliPayTokenBean result) {
                        mView.showGetAliPayToken(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void bindingAliPay(BaseBody baseBody) {
        mRxManage.add(mModel.bindingAliPay(baseBody)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showBindingAliPay(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getAccount() {
        // Takes no arguments, because the model sends no body for the account read.
        mRxManage.add(mModel.getAccount()
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showAccountDetail(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
