/*
 * Adapts an RxJava subscriber for screens: subclasses implement _onNext and _onError, while this
 * class shows and hides an optional loading dialog around the request and turns any failure into a
 * single message string.
 */
package com.belbenia.dingtaokeA.api;

import android.app.Activity;
import android.content.Context;

import com.superpeer.base_libs.view.LoadingDialog;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 请求订阅：可显示加载框，错误转为提示文字（401 时为 "401"）
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private final Context mContext;
    private final boolean showDialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog) {
            // When showDialog is true the context must be an Activity, or this cast fails.
            LoadingDialog.showDialogForLoading((Activity) mContext, "加载中...", true);
        }
    }

    @Override
    public void onCompleted() {
        if (showDialog) {
            // The dialog is closed both here and in onError, because a stream ends with exactly
            // one of the two.
            LoadingDialog.cancelDialogForLoading();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // Example: 401 gives the bare text "401" so callers can match it; 500 gives
            // "服务器错误(500)".
            _onError(code == 401 ? "401" : "服务器错误(" + code + ")");
        } else if (e instanceof IOException) {
            _onError("网络连接失败，请检查网络");
        } else {
            _onError("请求失败，请稍后重试");
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
