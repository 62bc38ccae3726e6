/*
 * Wraps the two gifts-screen service calls: getAccount takes no body, and getAccountChange passes
 * on the BaseBody with its index and type. Both compose RxSchedulers.io_main() onto the result and
 * return it without subscribing.
 */
package com.belbenia.dingtaokeA.activity.gifts;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class GiftsModel implements GiftsContract.Model {
    @Override
    public Observable<BaseBeanResult> getAccount() {
        return Api.getInstance().service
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
    public Observable<BaseBeanResult> getAccountChange(BaseBody baseBody) {
        return Api.getInstance().service
                .getAccountChange(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
