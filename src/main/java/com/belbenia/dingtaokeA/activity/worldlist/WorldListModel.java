/*
 * Fetches both ranking lists from the shared Api service, passing the BaseBody on as given, and
 * returns each answer as an Observable for the presenter to subscribe to.
 */
package com.belbenia.dingtaokeA.activity.worldlist;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class WorldListModel implements WorldListContract.Model {

    @Override
    public Observable<BaseBeanResult> getManList(BaseBody body) {
        // The map hands back each result as it came; compose then applies RxSchedulers.io_main to
        // the stream before the presenter subscribes to it.
        return Api.getInstance().service.getManList(body)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult body) {

                        return body;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }


    @Override
    public Observable<BaseBeanResult> getWomanList(BaseBody body) {
        // Same chain as getManList, against the woman-list call of the service.
        return Api.getInstance().service.getWomanList(body)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult body) {

                        return body;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
