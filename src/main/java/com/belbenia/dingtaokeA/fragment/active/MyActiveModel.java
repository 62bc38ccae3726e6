package com.belbenia.dingtaokeA.fragment.active;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

/**
 * Fetches the user's activities. The map returns its input unchanged, and compose applies the
 * shared io_main transform.
 */
public class MyActiveModel implements MyActivityContract.Model {
    @Override
    public Observable<BaseBeanResult> getMyActive(BaseBody baseBody) {
        return Api.getInstance()
                .service
                .getMyActive(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
