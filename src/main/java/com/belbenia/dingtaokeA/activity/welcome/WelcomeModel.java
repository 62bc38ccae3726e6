/*
 * Builds the location upload request from the shared Api service, passes each BaseBeanResult
 * through unchanged, and applies RxSchedulers.io_main before returning it to the presenter to
 * subscribe.
 */
package com.belbenia.dingtaokeA.activity.welcome;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class WelcomeModel implements WelcomeContract.Model {

    @Override
    public Observable<BaseBeanResult> upLocation(BaseBody baseBody) {
        return Api.getInstance().service.upLocation(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {

                    // Identity mapping: the result reaches the subscriber exactly as the service
                    // returned it.
                    @Override
                    public BaseBeanResult call(BaseBeanResult data) {
                        return data;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
