/*
 * Sends the activity detail, apply answer and sign-in requests through the shared Api service.
 * Each method passes the body on unchanged, maps each reply to itself, and applies the io_main
 * transformer before returning the stream to the presenter.
 */
package com.belbenia.dingtaokeA.activity.activeDetails;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class ActiveDetailModel implements ActiveDetailContract.Model{

    @Override
    public Observable<BaseBeanResult> getActiveDetail(BaseBody body) {
        // The map step returns each reply as received, so nothing is checked or changed here. The
        // view reads the status and message later.
        return Api.getInstance().service.getActiveDetail(body)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> AnswerActiveApply(BaseBody body) {
        // The applicant's answer follows the same path. The body's status value reaches the server
        // exactly as the view set it, 1 or 3.
        return Api.getInstance().service.AnswerActiveApply(body)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> ActiveSignIn(BaseBody body) {
        // Check-in start, check-in end and the publisher's cancel all come through here, told
        // apart only by the body's status and location.
        return Api.getInstance().service.ActiveSignIn(body)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
