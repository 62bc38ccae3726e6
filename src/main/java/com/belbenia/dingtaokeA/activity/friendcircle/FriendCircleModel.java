/*
 * Builds the friend-circle requests on the shared Api service. Each method hands its BaseBody to
 * the matching service call, composes RxSchedulers.io_main() onto it, and returns the Observable
 * without subscribing; FriendCirclePresenter does the subscribing.
 */
package com.belbenia.dingtaokeA.activity.friendcircle;

import com.belbenia.dingtaokeA.activity.hisfriendcircls.bean.CircleBean;
import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class FriendCircleModel implements FriendCircleContract.Model {

    @Override
    public Observable<CircleBean> getDetail(BaseBody baseBody) {
        return Api.getInstance().service
                .getFriendCircle(baseBody)
                .compose(RxSchedulers.<CircleBean>io_main());
    }

    @Override
    public Observable<BaseBeanResult> praise(BaseBody baseBody) {
        return Api.getInstance().service
                .praise(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> comment(BaseBody baseBody) {
        return Api.getInstance().service
                .comment(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
