/*
 * Wraps the four server calls of the screen. Each method passes the BaseBody to the matching call
 * on the Api service, maps the reply through unchanged and applies RxSchedulers.io_main. The
 * Observable is returned for the presenter to subscribe to.
 */
package com.belbenia.dingtaokeA.activity.hisfriendcircls;

import com.belbenia.dingtaokeA.activity.hisfriendcircls.bean.CircleBean;
import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class HisFriendCircleModel implements HisFirendCircleContract.Model{


    @Override
    public Observable<CircleBean> getHisFriendCircleDetail(BaseBody body) {
        // The identity map passes the CircleBean through untouched. The activity checks for a null
        // body, data or circles list.
        return Api.getInstance().service.getFriendCircle(body)
                .map(new Func1<CircleBean, CircleBean>() {
                    @Override
                    public CircleBean call(CircleBean friendCircleDetailBean) {
                        return friendCircleDetailBean;
                    }
                })
                .compose(RxSchedulers.<CircleBean>io_main());
    }

    @Override
    public Observable<BaseBeanResult> praise(BaseBody body) {
        // The body holds only the post id, set as its circle id.
        return Api.getInstance().service.praise(body)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult bean) {
                        return bean;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> comment(BaseBody body) {
        // The activity sends both kinds of comment through here: top-level ones with type "0", and
        // replies with type "1" plus the parent comment id.
        return Api.getInstance().service.comment(body)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult bean) {
                        return bean;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> deleteCircle(BaseBody body) {
        // The body holds only the post id, set when the delete dialog is confirmed.
        return Api.getInstance().service.deleteCircle(body)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult bean) {
                        return bean;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
