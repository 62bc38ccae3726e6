/*
 * Supplies the account screen's data by calling the shared Api service, once for the balance and
 * once for a page of account changes described by a BaseBody. Each call passes the response
 * through map unchanged, then applies the RxSchedulers.io_main transformer. It returns the
 * resulting Observable for the presenter to subscribe to.
 */
package com.belbenia.dingtaokeA.activity.account;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class AccountModel implements AccountContract.Model {
    @Override
    public Observable<BaseBeanResult> getAccount() {
        return Api.getInstance().service.getAccount()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getAccountChange(BaseBody baseBody) {
        // The BaseBody, with its page index and type, is sent as given.
        return Api.getInstance().service.getAccountChange(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.io_main());
    }
}
