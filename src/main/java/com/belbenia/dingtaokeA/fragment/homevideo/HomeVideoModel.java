/*
 * Builds the two request Observables from the shared Api service instance. Each map returns its
 * result unchanged, so the only change to either stream is the RxSchedulers.io_main composition,
 * applied to both calls alike.
 */
package com.belbenia.dingtaokeA.fragment.homevideo;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class HomeVideoModel implements HomeVideoContract.Model {

    @Override
    public Observable<BaseBeanResult> getUcovers(BaseBody mBaseBody) {
        // The body is forwarded as the fragment built it: type, index, count and gender for
        // covers, and status and cover_id for a praise.
        return Api.getInstance().service.getUcovers(mBaseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> PraiseCover(BaseBody mBaseBody) {
        return Api.getInstance().service.PraiseCover(mBaseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
