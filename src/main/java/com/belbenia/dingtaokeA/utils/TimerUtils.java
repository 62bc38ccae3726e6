/*
 * Runs a listener's onTimerResult once on the Android main thread, about one second after
 * timerTranslation is called.
 */
package com.belbenia.dingtaokeA.utils;

import android.annotation.SuppressLint;

import com.belbenia.dingtaokeA.listener.OnTimerResultListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class TimerUtils {

    @SuppressLint("CheckResult")
    public static void timerTranslation(final OnTimerResultListener listener) {
        // The returned Disposable is dropped, so nothing here can cancel the pending callback.
        Single.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (listener != null) {
                        listener.onTimerResult();
                    }
                });
    }

}
