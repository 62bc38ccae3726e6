/*
 * Fetches red-dot counts such as friend requests from the server. On status "1" it posts the whole
 * result as the "refreshFriendApply" event through RxManager for pages to draw badges; errors are
 * only printed.
 */
package com.belbenia.dingtaokeA.utils;

import android.content.Context;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.superpeer.base_libs.baserx.RxManager;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.functions.Action1;

/**
 * 红点（好友申请等未读数）：向服务器查询后以 "refreshFriendApply" 事件发出
 * <p>
 * getInstance 时即查询一次，供刚显示的页面画出角标（不沿用旧结果，换了登录用户也不会错）
 */
public class GetRedPintUtils {
    private static GetRedPintUtils instance;
    /**
     * One RxManager is reused for every post this instance makes.
     */
    private final RxManager mRxManager = new RxManager();

    public static synchronized GetRedPintUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GetRedPintUtils();
        }
        // Every getInstance call, not just the first, starts a new query, so callers get a fresh
        // count each time.
        instance.get();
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
