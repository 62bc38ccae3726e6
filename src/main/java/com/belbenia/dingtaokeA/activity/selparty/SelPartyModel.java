/*
 * Issues the invite-list and send-invite requests through the shared Api service, returning each
 * as an observable for the presenter to subscribe to.
 */
package com.belbenia.dingtaokeA.activity.selparty;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class SelPartyModel implements SelPartyContract.Model {

    @Override
    public Observable<BaseBeanResult> getInviteList(BaseBody baseBody) {
        // The map step returns each result unchanged, and the RxSchedulers io_main transformer is
        // applied last. The invite chain below is built the same way against its own service call.
        return Api.getInstance()
                .service
                .getInviteList(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> invite(BaseBody baseBody) {
        return Api.getInstance()
                .service
                .invite(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
