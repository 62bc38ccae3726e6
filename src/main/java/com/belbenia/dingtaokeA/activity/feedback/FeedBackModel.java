/*
 * Builds the feedback request as an Observable from the Api singleton's service. It passes each
 * result through an identity map unchanged and composes RxSchedulers.io_main for scheduling.
 * FeedBackPresenter is the subscriber.
 */
package com.belbenia.dingtaokeA.activity.feedback;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

/**
 * 当前类注释:意见反馈
 */
public class FeedBackModel implements FeedBackContract.Model {
    @Override
    public Observable<BaseBeanResult> feedback(BaseBody body) {

        return Api.getInstance().service.getAccount().map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }
}
