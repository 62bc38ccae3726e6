// Stand-in for WheelView: a small working replacement written for this project; only what the app calls.
package com.wx.wheelview.adapter;

import android.content.Context;

/** Shows each item of the wheel's data as its text. */
public class ArrayWheelAdapter<T> {

    public ArrayWheelAdapter(Context context) {
    }

    public String getText(T item) {
        return String.valueOf(item);
    }
}
