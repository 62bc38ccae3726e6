/*
 * Fetches red packet detail from the API service singleton, passing along the body that carries
 * the packet id.
 */
package com.belbenia.dingtaokeA.activity.redPacketDetail;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class RedPacketDetailModel implements RedPacketDetailContract.Model
{


    @Override
    public Observable<BaseBeanResult> getRedPacketDetail(BaseBody baseBody) {
        return Api.getInstance().service
                .getRedPacketDetail(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult data) {
                        return data;
                    }
                })
                .compose(RxSchedulers.io_main())
                ;

    }
}
