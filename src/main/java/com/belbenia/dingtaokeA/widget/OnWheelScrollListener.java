package com.belbenia.dingtaokeA.widget;

import com.wx.wheelview.widget.WheelView;
/**
 * Scrolling is reported as a start/finish pair of callbacks, so work can wait until the wheel has
 * stopped.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling finished.
     * 
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
