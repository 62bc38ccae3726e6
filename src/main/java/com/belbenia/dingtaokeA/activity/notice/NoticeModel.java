/*
 * Requests a notice page for a given BaseBody from the shared Api service and returns it as an
 * Observable, with RxSchedulers.io_main() composed on before it goes to the presenter.
 */
package com.belbenia.dingtaokeA.activity.notice;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class NoticeModel implements NoticeContract.Model {

    @Override
    public Observable<BaseBeanResult> getNotice(BaseBody baseBody) {
        return Api.getInstance().service.getNotice(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        // Identity mapping: the response passes through unchanged.
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.io_main());
    }
}
