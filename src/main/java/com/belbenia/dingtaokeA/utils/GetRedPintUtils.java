package com.belbenia.dingtaokeA.utils;

import android.content.Context;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.superpeer.base_libs.baserx.RxManager;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.functions.Action1;

/**
 * 红点（好友申请等未读数）：向服务器查询后以 "refreshFriendApply" 事件发出，并记住最近一次结果
 * <p>
 * getInstance 时把记住的结果再发一次，供刚显示的页面画出角标；没有结果时先查询
 */
public class GetRedPintUtils {
    private static GetRedPintUtils instance;
    private final RxManager mRxManager = new RxManager();
    private BaseBeanResult lastResult;

    public static synchronized GetRedPintUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GetRedPintUtils();
        }
        if (instance.lastResult == null) {
            instance.get();
        } else {
            instance.mRxManager.post("refreshFriendApply", instance.lastResult);
        }
        return instance;
    }

    /**
     * 查询红点数并通知各页面
     */
    public void get() {
        Api.getInstance().service.getRedPoint()
                .compose(RxSchedulers.<BaseBeanResult>io_main())
                .subscribe(new Action1<BaseBeanResult>() {
                    @Override
                    public void call(BaseBeanResult result) {
                        if ("1".equals(result.getStatus())) {
                            lastResult = result;
                            mRxManager.post("refreshFriendApply", result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
