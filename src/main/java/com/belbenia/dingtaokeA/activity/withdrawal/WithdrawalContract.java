/*
 * Ties the withdrawal screen's layers together: the Model returns an observable for each of the
 * four requests, the abstract Presenter exposes void methods with the same parameters, and the
 * View receives the answers through its show methods. The gateway token answer arrives as
 * AliPayTokenBean, while the server answers share BaseBeanResult.
 */
package com.belbenia.dingtaokeA.activity.withdrawal;

import com.belbenia.dingtaokeA.activity.withdrawal.bean.AliPayTokenBean;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

/**
 * Contract for the withdrawal screen: the account, the Alipay token and binding, and the
 * withdrawal request.
 */
public interface WithdrawalContract {
    interface Model extends BaseModel {
        /**
         * 申请提现
         */
        Observable<BaseBeanResult> applyWithdraw(BaseBody baseBody);

        /**
         * 支付宝授权码换取用户信息
         */
        Observable<AliPayTokenBean> getAliPayToken(String app_id, String charset, String timestamp, String sign_type, String app_private_key, String sign, String method, String version, String biz_content, String format);

        /**
         * 绑定支付宝
         */
        Observable<BaseBeanResult> bindingAliPay(BaseBody baseBody);

        /**
         * 获取账户
         */
        Observable<BaseBeanResult> getAccount();
    }

    interface View extends BaseView {

        void showApplyWithdrawDetail(BaseBeanResult baseBeanResult);

        void showGetAliPayToken(AliPayTokenBean aliPayTokenBean);

        void showBindingAliPay(BaseBeanResult baseBeanResult);

        void showAccountDetail(BaseBeanResult baseBeanResult);
    }

    /**
     * Presenter methods return nothing, so results reach the screen only through the View methods.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void applyWithdraw(BaseBody baseBody);

        /**
         * Parameters keep the gateway's request field names and order, and all are strings, so a
         * caller must pass them positionally in exactly this order.
         */
        public abstract void getAliPayToken(String app_id, String charset, String timestamp, String sign_type, String app_private_key, String sign, String method, String version, String biz_content, String format);

        public abstract void bindingAliPay(BaseBody baseBody);

        public abstract void getAccount();
    }
}
