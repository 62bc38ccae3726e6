/*
 * Builds the three server requests from the Api singleton's service. Each Observable goes through
 * an identity map and is then composed with RxSchedulers.io_main(), so subscribers get the
 * server's BaseBeanResult unchanged. No request is made here until the presenter subscribes.
 */
package com.belbenia.dingtaokeA.activity.vcode;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

/**
 * Describe:验证码
 */

public class VCodeModel implements VCodeContract.Model {
    @Override
    public Observable<BaseBeanResult> getCode(BaseBody baseBody) {
        // The map returns each result as it is; status checks are done later by the activity.
        return Api.getInstance().service.getCode(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> login(BaseBody baseBody) {
        // Login takes the mobile and the code; the result's data carries the token and IM
        // credentials that the activity checks.
        return Api.getInstance().service.login(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> upLocation(BaseBody baseBody) {
        // Uploads the lat and lng that the activity took from its intent extras.
        return Api.getInstance().service.upLocation(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
