package com.belbenia.dingtaokeA.fragment.contractList;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

/**
 * Each call maps the result to itself and applies the shared io_main transform. The presenter gets
 * the server result unchanged.
 */
public class ContractListModel implements ContractListContract.Model {
    @Override
    public Observable<BaseBeanResult> getContactListInfo() {
        return Api.getInstance()
                .service
                .getContactListInfo()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    /**
     * Deletes the friend whose imid is set in the body, through the deleteFriend endpoint.
     */
    @Override
    public Observable<BaseBeanResult> deleteContact(BaseBody baseBody) {
        return Api.getInstance()
                .service
                .deleteFriend(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    /**
     * Fetches the item list that the view scans for code 6 to fill the friend-request badge.
     */
    @Override
    public Observable<BaseBeanResult> getRedPoint() {
        return Api.getInstance()
                .service
                .getRedPoint()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
