/*
 * Sends the profile update to the Api service and returns its result stream. The map passes each
 * BaseBeanResult through unchanged, and the stream is composed with RxSchedulers.io_main() before
 * being returned to the presenter.
 */
package com.belbenia.dingtaokeA.activity.selectSex;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class SelectSexModel implements SelectSexContract.Model {

    @Override
    public Observable<BaseBeanResult> updateInfo(BaseBody info) {
        return Api.getInstance().service.updateInfo(info)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.io_main());
    }
}
