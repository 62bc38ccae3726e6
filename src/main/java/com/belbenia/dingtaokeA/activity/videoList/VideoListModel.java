/*
 * Builds the two requests for the video feed from the API service: getLikeList for a page selected
 * by the body's index, and PraiseCover for a like or unlike body. Each request maps its results
 * through unchanged and is composed with RxSchedulers.io_main() before the presenter subscribes to
 * it.
 */
package com.belbenia.dingtaokeA.activity.videoList;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class VideoListModel implements VideoListContract.Model {
    @Override
    public Observable<BaseBeanResult> getLikeList(BaseBody body) {
        return Api.getInstance().service.getLikeList(body).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> PraiseCover(BaseBody body) {
        // The body's status field is sent as given: 0 from the like listener and 1 from the unlike
        // listener, with cover_id identifying the item.
        return Api.getInstance().service.PraiseCover(body).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
