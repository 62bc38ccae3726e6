/*
 * Sends the two publish requests through the shared Api service, passing the BaseBody unchanged.
 * Both methods build the same chain: the service call, a map returning each BaseBeanResult as is,
 * then RxSchedulers.io_main applied by compose to the whole chain. The chain is returned without
 * subscribing.
 */
package com.belbenia.dingtaokeA.activity.partypublish;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class PartyPublishModel implements PartyPublishContract.Model {

    @Override
    public Observable<BaseBeanResult> publishParty(BaseBody bean) {
        return Api.getInstance().service.publishParty(bean)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult data) {
                        return data;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> publishBothParty(BaseBody bean) {
        // Only the service method differs from publishParty.
        return Api.getInstance().service.publishBothParty(bean)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult data) {
                        return data;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
