/*
 * Wraps the three API service calls for the feed, for praising and for commenting. Each takes the
 * caller's BaseBody and returns the service's Observable with an identity map and the shared
 * io_main transformer applied, so the body reaches the presenter unchanged.
 */
package com.belbenia.dingtaokeA.activity.worldwall;

import com.belbenia.dingtaokeA.activity.hisfriendcircls.bean.CircleBean;
import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

/**
 * @描述 世界墙
 */
public class WorldWallModel implements WorldWallContract.Model {
    @Override
    public Observable<CircleBean> getDetail(BaseBody baseBody) {
        // The map returns its input unchanged, so only the compose step alters the stream.
        return Api.getInstance().service.getWorldWall(baseBody).map(new Func1<CircleBean, CircleBean>() {
            @Override
            public CircleBean call(CircleBean response) {
                return response;
            }
        }).compose(RxSchedulers.<CircleBean>io_main());
    }

    @Override
    public Observable<BaseBeanResult> praise(BaseBody baseBody) {
        return Api.getInstance().service.praise(baseBody).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult response) {
                return response;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> comment(BaseBody baseBody) {
        return Api.getInstance().service.comment(baseBody).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult response) {
                return response;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
