/*
 * Supplies the withdrawal-record list observable, using the same singleton-service, identity-map
 * and RxSchedulers.io_main() pattern as WithdrawalModel.
 */
package com.belbenia.dingtaokeA.activity.withdrawalRecord;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class WithdrawalRecordModel implements WithdrawalRecordContract.Model {

    @Override
    public Observable<BaseBeanResult> getWithdrawalList(BaseBody baseBody) {
        // The list is fetched through the service's rechargeList call; the body, with page index
        // and type, goes through unchanged and the map passes the result on as is.
        return Api.getInstance()
                .service
                .rechargeList(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.io_main());
    }
}
