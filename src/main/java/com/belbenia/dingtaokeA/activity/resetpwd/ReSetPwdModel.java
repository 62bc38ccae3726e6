/*
 * Builds the two network requests of the reset screen from the service of the Api singleton. Each
 * request's stream goes through a map that changes nothing and then through RxSchedulers.io_main()
 * before it is returned to the presenter.
 */
package com.belbenia.dingtaokeA.activity.resetpwd;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class ReSetPwdModel implements ReSetPwdContract.Model {
    @Override
    public Observable<BaseBeanResult> getCode(BaseBody body) {
        // The map returns its input unchanged, so subscribers get exactly the BaseBeanResult the
        // service emits.
        return Api.getInstance()
                .service
                .getCode(body)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> reSet(BaseBody body) {
        // Built the same way as getCode; only the service method differs.
        return Api.getInstance()
                .service
                .reSet(body)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
