/*
 * Sends the red-packet request through the shared Api service and returns it as an observable for
 * the presenter.
 */
package com.belbenia.dingtaokeA.activity.sentMoney;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class SentMoneyModel implements SentMoneyContract.Model {
    @Override
    public Observable<BaseBeanResult> sentMoney(BaseBody baseBody) {
        // The map step returns each result unchanged, and the RxSchedulers io_main transformer is
        // applied last.
        return Api.getInstance()
                .service
                .sentMoney(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
