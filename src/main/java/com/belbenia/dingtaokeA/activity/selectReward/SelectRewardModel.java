/*
 * Fetches fee sets from the shared Api service and applies the RxSchedulers.io_main transformer
 * before handing the Observable to the presenter.
 */
package com.belbenia.dingtaokeA.activity.selectReward;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class SelectRewardModel implements SelectRewardContract.Model {
    @Override
    public Observable<BaseBeanResult> getFeeSets(BaseBody body) {
        // The map returns its input unchanged, so the value emitted is the service response
        // exactly as received.
        return Api.getInstance().service.getFeeSets(body).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }
}
