/*
 * Fetches one page of parties by passing the request body to the shared Api service. The resulting
 * observable is composed with RxSchedulers.io_main before the presenter subscribes, and the map
 * passes each reply through unchanged.
 */
package com.belbenia.dingtaokeA.fragment.partyList;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class PartyListModel implements PartyListContract.Model {
    @Override
    public Observable<BaseBeanResult> getParty(BaseBody baseBody) {
        return Api.getInstance().service.getParty(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
