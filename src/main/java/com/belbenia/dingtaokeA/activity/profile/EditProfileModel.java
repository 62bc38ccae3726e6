/*
 * Fetches and updates the profile through the shared Api service, using the caller's BaseBody as
 * the request body. Both methods build the same chain: the service call, an identity map, then the
 * RxSchedulers io_main transformer. Each returns the Observable for the presenter to subscribe to.
 */
package com.belbenia.dingtaokeA.activity.profile;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class EditProfileModel implements EditProfileContract.Model {

    @Override
    public Observable<BaseBeanResult> getDetail(BaseBody baseBody) {
        return Api.getInstance().service.getProfile(
               baseBody
        ).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult result) {

                return result;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> updateInfo(BaseBody baseBody) {
        return Api.getInstance().service.updateInfo(
                baseBody
        ).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult result) {

                return result;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
