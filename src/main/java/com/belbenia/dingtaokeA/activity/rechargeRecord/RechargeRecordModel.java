/*
 * Fetches one page of recharge records through the shared Api service's rechargeList call. The
 * answer is passed through RxSchedulers.io_main before the presenter subscribes.
 */
package com.belbenia.dingtaokeA.activity.rechargeRecord;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class RechargeRecordModel implements RechargeRecordContract.Model {

    @Override
    public Observable<BaseBeanResult> getRechargeList(BaseBody body) {
        return Api.getInstance().service.rechargeList(body)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult entity) {
                        return entity;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
