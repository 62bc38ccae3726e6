/*
 * Fetches one page of the recharge list through the shared Api service's getRechargeList call. The
 * answer is passed through RxSchedulers.io_main before the presenter subscribes to it.
 */
package com.belbenia.dingtaokeA.activity.rechargeList;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class RechargeListModel implements RechargeListContract.Model {


    @Override
    public Observable<BaseBeanResult> getRechargeList(BaseBody body) {
        return Api.getInstance().service.getRechargeList(body)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult entity) {
                        return entity;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
