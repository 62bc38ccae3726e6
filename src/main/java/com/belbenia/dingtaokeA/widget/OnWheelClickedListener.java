package com.belbenia.dingtaokeA.widget;

import com.wx.wheelview.widget.WheelView;
/**
 * Called when an item of the wheel is tapped; itemIndex identifies which item was tapped.
 */
public interface OnWheelClickedListener {

    /**
     * Callback method to be invoked when current item clicked
     * 
     * @param wheel
     *            the wheel view
     * @param itemIndex
     *            the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
