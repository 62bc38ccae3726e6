/*
 * Builds the liked-list request on the shared Api service. The map step passes each response
 * through unchanged, then the RxSchedulers io_main transformer is applied, and the Observable goes
 * back to the presenter, which subscribes to it and hands the BaseBeanResult to the view as it
 * came.
 */
package com.belbenia.dingtaokeA.activity.myLiked;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class MyLikedModel implements MyLikedContract.Model {
    @Override
    public Observable<BaseBeanResult> getLikeList(BaseBody baseBody) {
        return Api.getInstance().service.getLikeList(baseBody).map(new Func1<BaseBeanResult, BaseBeanResult>() {

            @Override
            public BaseBeanResult call(BaseBeanResult response) {
                return response;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
