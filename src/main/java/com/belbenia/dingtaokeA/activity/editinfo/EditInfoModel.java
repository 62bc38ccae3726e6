/*
 * Wraps the profile-update API call as an Observable for the presenter. The server's
 * BaseBeanResult is passed on without change.
 */
package com.belbenia.dingtaokeA.activity.editinfo;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

/**
 * 更新资料数据处理
 */

public class EditInfoModel implements EditInfoContract.Model {
    @Override
    public Observable<BaseBeanResult> updateInfo(BaseBody baseBody) {
        // The map returns each result as is. The compose with RxSchedulers.io_main is applied
        // before the presenter subscribes.
        return Api.getInstance().service.updateInfo(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
