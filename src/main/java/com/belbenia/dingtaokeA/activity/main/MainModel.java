/*
 * Turns each main-screen request into an Observable taken from the shared Api service instance.
 * Every method passes the response through unchanged and applies RxSchedulers.io_main() before
 * returning it, so the presenter only has to subscribe. Nothing is cached or kept between calls,
 * and each call builds a fresh chain.
 */
package com.belbenia.dingtaokeA.activity.main;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class MainModel implements MainContract.Model {
    @Override
    public Observable<BaseBeanResult> getUserInfo(BaseBody params) {
        // The params body goes to getProfile as given; no field of it is read or checked here, so
        // validation, if any, happens on the caller's side.
        return Api.getInstance()
                .service
                .getProfile(params)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getGiftInfo() {
        // Unlike getUserInfo, the gift, contact and red point requests take no argument, so
        // nothing from the caller changes what they ask for.
        return Api.getInstance()
                .service
                .getGiftSets()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getFriendList() {
        return Api.getInstance()
                .service
                .getContactListInfo()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getRedPoint() {
        return Api.getInstance()
                .service
                .getRedPoint()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.io_main());
    }
}
