/*
 * Builds the exchange-record request from the Api singleton's service for the given body. It
 * passes each result through unchanged and composes RxSchedulers.io_main for scheduling.
 * ExchangeRecordPresenter subscribes to the returned Observable.
 */
package com.belbenia.dingtaokeA.activity.exchangeRecord;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

/**
 * 当前类注释:兑换记录
 */
public class ExchangeRecordModel implements ExchangeRecordContract.Model {
    @Override
    public Observable<BaseBeanResult> getExchangeList(BaseBody body) {
        return Api.getInstance().service.exchangeList(body).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                // Identity mapping: the response reaches the presenter exactly as the service
                // returned it.
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }
}
