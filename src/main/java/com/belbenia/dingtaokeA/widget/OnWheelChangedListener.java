package com.belbenia.dingtaokeA.widget;

import com.wx.wheelview.widget.WheelView;
/**
 * Receives both the previous and the new current item in one call, so a listener needs no state of
 * its own.
 */
public interface OnWheelChangedListener {

    /**
     * Callback method to be invoked when current item changed
     * 
     * @param wheel
     *            the wheel view whose state has changed
     * @param oldValue
     *            the old value of current item
     * @param newValue
     *            the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
