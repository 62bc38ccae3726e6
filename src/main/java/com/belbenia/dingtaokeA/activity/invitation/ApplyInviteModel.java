/*
 * Sends the BaseBody to the ApplyActive call of the API service and returns the resulting
 * Observable after an identity map and RxSchedulers.io_main(); nothing here subscribes, because
 * the presenter does that.
 */
package com.belbenia.dingtaokeA.activity.invitation;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class ApplyInviteModel implements ApplyInviteContract.Model {
    @Override
    public Observable<BaseBeanResult> applyInvite(BaseBody body) {
        // The map returns each BaseBeanResult unchanged, so the presenter sees exactly what the
        // service emits.
        return Api.getInstance().service.ApplyActive(body).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
