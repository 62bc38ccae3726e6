/*
 * Supplies the verification request to the presenter by calling the API service's upVideoVerify
 * with the given body. The map step passes each result through unchanged, and the stream is
 * composed with RxSchedulers.io_main() before it is returned.
 */
package com.belbenia.dingtaokeA.activity.videoAuth;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class VideoAuthModel implements VideoAuthContract.Model {
    @Override
    public Observable<BaseBeanResult> upVideoVerify(BaseBody body) {
        return Api.getInstance().service.upVideoVerify(body).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
