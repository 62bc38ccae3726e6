/*
 * Builds the network observables for the profile screen. Each method calls the matching endpoint
 * on Api.getInstance().service with the given body and applies RxSchedulers.io_main(), the same
 * transformer the activity uses to move frame extraction off the UI thread. The presenter then
 * subscribes to the result.
 */
package com.belbenia.dingtaokeA.activity.userinfodetail;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class UserInfoDetailModel implements UserInfoDetailContract.Model {

    @Override
    public Observable<BaseBeanResult> getUserInfoDetail(BaseBody baseBody) {
        return Api.getInstance().service
                .getProfile(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> sendGift(BaseBody baseBody) {
        // sendGift follows the same shape as the profile request and differs only in the service
        // method it calls.
        return Api.getInstance().service
                .sendGift(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getUserCover(BaseBody baseBody) {
        // The album request reuses the body that carries the imid and follows the same shape as
        // the profile request.
        return Api.getInstance().service
                .getUserCover(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.io_main());
    }
}
