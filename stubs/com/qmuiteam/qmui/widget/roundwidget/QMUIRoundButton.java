// Stand-in for QMUI 1.x: a small working replacement written for this project; only what the app calls.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/** A button on a QMUIRoundButtonDrawable background, filled with the colour a layout gives as background. */
public class QMUIRoundButton extends Button {

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int fill = getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : Color.TRANSPARENT;
        QMUIRoundButtonDrawable bg = new QMUIRoundButtonDrawable();
        bg.setBgData(ColorStateList.valueOf(fill));
        bg.setStrokeData(1, getTextColors());
        setBackground(bg);
    }
}
