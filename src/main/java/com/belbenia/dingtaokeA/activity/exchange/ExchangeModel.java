/*
 * Wraps the exchange and account API calls as Observables for ExchangePresenter. Each server
 * result passes through without change.
 */
package com.belbenia.dingtaokeA.activity.exchange;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

/**
 * 白金兑换数据处理
 */

public class ExchangeModel implements ExchangeContract.Model {
    @Override
    public Observable<BaseBeanResult> exchange(BaseBody baseBody) {
        // The map returns the result as is. The compose with RxSchedulers.io_main is applied
        // before the presenter subscribes.
        return Api.getInstance().service.exchange(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getAccount() {
        // Built the same way as exchange: an identity map and the same io_main composition.
        return Api.getInstance().service.getAccount()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
