/*
 * Builds the two network calls through Api.getInstance().service: getUserCover loads the saved
 * pair and show saves it. Each map returns its input unchanged. Both are composed with
 * RxSchedulers.io_main, the same transformer the activity uses so that work runs off the UI
 * thread.
 */
package com.belbenia.dingtaokeA.activity.personalShow;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class PersonalShowModel implements PersonalShowContract.Model {

    @Override
    public Observable<BaseBeanResult> getPersonalShow(BaseBody body) {
        // A fresh empty BaseBody is sent rather than the body argument, so fields a caller sets on
        // that argument do not reach this request.
        return Api.getInstance().service.getUserCover(new BaseBody()).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> setPersonalShow(BaseBody body) {
        // Unlike the load, the caller's body is sent as given, carrying the cover and video URLs
        // set by the activity.
        return Api.getInstance().service.show(body).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }
}
