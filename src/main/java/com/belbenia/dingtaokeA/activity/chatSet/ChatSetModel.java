/*
 * Builds the two network calls for the chat settings page from the shared Api service, returning
 * Observables that the presenter subscribes to.
 */
package com.belbenia.dingtaokeA.activity.chatSet;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class ChatSetModel implements ChatSetContract.Model {
    @Override
    public Observable<BaseBeanResult> getDetail(BaseBody baseBody) {
        // Uses the same getProfile endpoint as the chat screen's model, so both pages receive the
        // profile in the same BaseBeanResult shape.
        return Api.getInstance()
                .service
                .getProfile(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> deleteContact(BaseBody baseBody) {
        // Calls deleteFriend. Like getDetail, it passes each result through an identity map and
        // composes RxSchedulers' io_main transformer.
        return Api.getInstance()
                .service
                .deleteFriend(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
