/*
 * Fetches the share info from the API service and passes it on unchanged. The map step returns its
 * input as it is, and compose applies the shared io_main schedulers before the presenter
 * subscribes.
 */
package com.belbenia.dingtaokeA.activity.sharecard;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class ShareCardModel implements ShareCardContract.Model {
    @Override
    public Observable<BaseBeanResult> getShareInfo() {
        return Api.getInstance().service.getShareInfo().map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
