/*
 * Requests one page of notices from the shared Api service using the caller's BaseBody. Each
 * response passes through unchanged by an identity map. The RxSchedulers io_main transformer is
 * applied before the Observable is returned to the presenter.
 */
package com.belbenia.dingtaokeA.activity.publicNotice;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class PublicNoticeModel implements PublicNoticeContract.Model {

    @Override
    public Observable<BaseBeanResult> getPublicNoticeList(BaseBody baseBody) {
        return Api.getInstance().service.getPublicNoticeList(
               baseBody
        ).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult result) {

                return result;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
