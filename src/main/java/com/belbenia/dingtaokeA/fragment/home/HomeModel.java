/*
 * Wraps three server calls (icons, banners, and covers for a BaseBody) as observables for
 * HomePresenter. Each method takes the call from Api.getInstance().service, passes the reply
 * through a map that returns it unchanged, and applies the RxSchedulers.io_main transformer before
 * returning it. Nothing is sent until the presenter subscribes.
 */
package com.belbenia.dingtaokeA.fragment.home;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class HomeModel implements HomeContract.Model {
    @Override
    public Observable<BaseBeanResult> getIcon() {
        return Api.getInstance().service.getIcon()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getBanner() {
        return Api.getInstance().service.getBanner()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getUcovers(BaseBody body) {
        // The body's type and index, set by HomeFragment, choose the tab and the page of covers.
        return Api.getInstance().service.getUcovers(body)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.io_main());
    }
}
