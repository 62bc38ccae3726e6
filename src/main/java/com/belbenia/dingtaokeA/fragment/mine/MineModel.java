/*
 * Wraps four API calls for the mine tab. Each method takes the endpoint's observable from the
 * shared Api service, passes every result through a map that returns it unchanged, and applies the
 * io_main transform from RxSchedulers before handing it to the presenter to subscribe. getDetail
 * and getUserCover forward the caller's body, while getAccount and getRedPoint send none.
 */
package com.belbenia.dingtaokeA.fragment.mine;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class MineModel implements MineContract.Model {

    @Override
    public Observable<BaseBeanResult> getDetail(BaseBody baseBody) {
        return Api.getInstance()
                .service
                .getProfile(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        // Returns its input as is, so the subscriber sees the service's result
                        // unchanged; the same pass-through appears in each method below.
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getAccount() {
        return Api.getInstance()
                .service
                .getAccount()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getUserCover(BaseBody baseBody) {
        return Api.getInstance()
                .service
                .getUserCover(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getRedPoint() {
        // Fetches red-point data with no body; the presenter hands the result to showGetRedPoint.
        return Api.getInstance()
                .service
                .getRedPoint()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
