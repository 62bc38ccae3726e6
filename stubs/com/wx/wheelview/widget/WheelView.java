// Stand-in for WheelView: a small working replacement written for this project; only what the app calls.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/** A wheel over the data list (the framework's NumberPicker); the current position is the item picked. */
public class WheelView<T> extends NumberPicker {
    private ArrayWheelAdapter<T> adapter;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /** The one look of this wheel. */
    public void setSkin(Skin skin) {
    }

    /** The wheel shows three rows whatever the size asked. */
    public void setWheelSize(int wheelSize) {
    }

    public void setWheelData(List<T> list) {
        String[] texts = new String[list.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = adapter.getText(list.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, texts.length - 1));
        setValue(0);
        setDisplayedValues(texts.length == 0 ? null : texts);
    }

    public int getCurrentPosition() {
        return getValue();
    }

    public enum Skin {
        Holo
    }
}
