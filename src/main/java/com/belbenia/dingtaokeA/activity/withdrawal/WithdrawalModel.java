/*
 * Builds the RxJava observables for the withdrawal screen's four server calls: applying for a
 * withdrawal, fetching an Alipay token, binding an Alipay account and reading the account. Each
 * method takes the service from a singleton and passes its arguments through. It then adds an
 * identity map and the shared RxSchedulers.io_main() transformer. The token call alone uses the
 * separate AliPayApi service and URL-encodes its string parameters first. Nothing is requested
 * until the presenter subscribes to the returned observable.
 */
package com.belbenia.dingtaokeA.activity.withdrawal;

import android.util.Log;

import com.belbenia.dingtaokeA.activity.withdrawal.bean.AliPayTokenBean;
import com.belbenia.dingtaokeA.api.AliPayApi;
import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Observable;
import rx.functions.Func1;

public class WithdrawalModel implements WithdrawalContract.Model {

    @Override
    public Observable<BaseBeanResult> applyWithdraw(BaseBody baseBody) {
        // The request body goes to the service unchanged, and the map below returns its input as
        // is, so the stream emits the server's result object itself.
        return Api.getInstance()
                .service
                .applyWithdraw(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<AliPayTokenBean> getAliPayToken(String app_id, String charset, String timestamp, String sign_type, String app_private_key, String sign, String method, String version, String biz_content, String format) {
        // Nine values are percent-encoded as UTF-8 before the request, so a space becomes '+' and
        // a character such as '=' becomes %3D. app_private_key is left as passed.
        try {
            app_id = URLEncoder.encode(app_id,"UTF-8");
            charset = URLEncoder.encode(charset,"UTF-8");
            timestamp = URLEncoder.encode(timestamp,"UTF-8");
            sign_type = URLEncoder.encode(sign_type,"UTF-8");
            sign = URLEncoder.encode(sign,"UTF-8");
            method = URLEncoder.encode(method,"UTF-8");
            version = URLEncoder.encode(version,"UTF-8");
            biz_content = URLEncoder.encode(biz_content,"UTF-8");
            format = URLEncoder.encode(format,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("timestamp",""+method);
        return AliPayApi
                .getInstance()
                .service
                // The app's private key stays with the server, which signs; the client sends none.
                .getAliPayToken(app_id, charset, timestamp, sign_type, null, sign, method, version, biz_content, format)
                .map(new Func1<AliPayTokenBean, AliPayTokenBean>() {
                    @Override
                    public AliPayTokenBean call(AliPayTokenBean aliPayTokenBean) {
                        return aliPayTokenBean;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> bindingAliPay(BaseBody baseBody) {
        return Api.getInstance()
                .service
                .bindingAliPay(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getAccount() {
        // Unlike the other three calls, the account read sends no body.
        return Api.getInstance()
                .service
                .getAccount()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.io_main());
    }
}
