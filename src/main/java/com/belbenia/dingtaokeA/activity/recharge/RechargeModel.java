/*
 * Builds the top-up screen's requests from the shared Api instance's service. Each method takes
 * the service's Observable and passes it through a map that returns its input unchanged. It then
 * composes RxSchedulers.io_main() and hands the result to the presenter, which subscribes.
 */
package com.belbenia.dingtaokeA.activity.recharge;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class RechargeModel implements RechargeContract.Model {

    @Override
    public Observable<BaseBeanResult> getAccount() {
        Api api = Api.getInstance();
        return api.service.getAccount()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        // The result passes on exactly as the service returned it.
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getAliOrderInfo(BaseBody baseBody) {
        // The body carries the amount taken from the selected grid item.
        return Api.getInstance().service.getAliPayOrder(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getChargeSets(BaseBody baseBody) {
        // RechargeActivity.initView calls this with an empty body.
        return Api.getInstance().service.getChargeSets(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
