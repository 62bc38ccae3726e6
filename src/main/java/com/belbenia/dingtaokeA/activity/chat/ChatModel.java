/*
 * Fetches a user profile for the given body through the shared Api service's getProfile call.
 */
package com.belbenia.dingtaokeA.activity.chat;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class ChatModel implements ChatContract.Model {
    @Override
    public Observable<BaseBeanResult> getUserInfo(BaseBody baseBody) {
        return Api.getInstance()
                .service
                .getProfile(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
