/*
 * Wraps two API calls, the verification code request and the registration request, each sending
 * the given body to the API service singleton. Both pipelines have the same shape: an identity
 * map, then the io_main schedulers transformer. Each returns an Observable that the presenter
 * subscribes to.
 */
package com.belbenia.dingtaokeA.activity.register;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class RegisterModel implements RegisterContract.Model
{

    @Override
    public Observable<BaseBeanResult> getCode(BaseBody baseBody) {
        return Api.getInstance().service
                .getCode(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> register(BaseBody baseBody) {
        return Api.getInstance().service
                .register(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.io_main());
    }
}
