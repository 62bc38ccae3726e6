/*
 * Single no-argument callback invoked when a timer finishes.
 */
package com.belbenia.dingtaokeA.listener;

/**
 * 定时结束回调
 */
public interface OnTimerResultListener {
    void onTimerResult();
}
