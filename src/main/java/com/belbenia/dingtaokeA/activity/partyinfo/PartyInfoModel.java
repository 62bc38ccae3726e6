/*
 * Implements the party detail requests by calling the matching method on the shared Api service
 * and returning its Observable for the presenter to subscribe to. Each of the four methods builds
 * the same chain: the service call, a map that returns each BaseBeanResult unchanged, and then
 * RxSchedulers.io_main applied through compose. No state is kept between calls, so the methods can
 * be called in any order.
 */
package com.belbenia.dingtaokeA.activity.partyinfo;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class PartyInfoModel implements PartyInfoContract.Model {

    @Override
    public Observable<BaseBeanResult> getPartyDetail(BaseBody bean) {
        // The BaseBody goes to the service as is; no field is checked or filled here.
        return Api.getInstance().service.getPartyDetail(bean)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult data) {
                        return data;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> partyApply(BaseBody bean) {
        return Api.getInstance().service.partyApply(bean)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult data) {
                        return data;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> partySignIn(BaseBody bean) {
        return Api.getInstance().service.partySignIn(bean)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult data) {
                        return data;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> partyAnswer(BaseBody bean) {
        return Api.getInstance().service.partyAnswer(bean)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult data) {
                        return data;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
