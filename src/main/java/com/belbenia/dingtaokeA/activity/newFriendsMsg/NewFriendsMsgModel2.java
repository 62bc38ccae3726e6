/*
 * Builds the two friend-request calls on the shared Api service: fetching pending requests and
 * sending a confirmation. Each call passes the response through an identity map and then the
 * RxSchedulers io_main transformer. The Observable goes back to the presenter, which subscribes to
 * it and forwards the BaseBeanResult unchanged.
 */
package com.belbenia.dingtaokeA.activity.newFriendsMsg;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class NewFriendsMsgModel2 implements NewFriendsMsgContract2.Model {
    @Override
    public Observable<BaseBeanResult> getNewFriendMsg(BaseBody baseBody) {
        return Api.getInstance().service.getNewFriendMsg(baseBody).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseResult) {
                return baseResult;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> confirmNewFriendRequest(BaseBody baseBody) {
        // The body here carries the imid and the status 1 or 2 that the screen's button handler
        // set.
        return Api.getInstance().service.confirmNewFriendRequest(baseBody).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult response) {
                return response;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
