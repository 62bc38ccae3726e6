/*
 * Builds, in code, a popup with a cancel/confirm bar above a DatePicker. setDate preloads the
 * picker from a 1-12 month. Confirming passes the chosen year and the zero-padded month and day to
 * the OnBirthListener, then closes; cancelling only closes. The listener is optional and can be
 * set at any time before confirming.
 */
package com.belbenia.dingtaokeA.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部弹出的日期选择框，确定后回调所选年月日（月、日补足两位）
 */
public class ChangeTimePopwindow extends PopupWindow {
    private final DatePicker datePicker;
    /**
     * May stay null; confirm then just closes.
     */
    private OnBirthListener onBirthListener;

    public ChangeTimePopwindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView tvCancel = new TextView(context);
        tvCancel.setText("取消");
        // Padding values are raw pixels, not dp.
        tvCancel.setPadding(40, 30, 40, 30);
        TextView tvSure = new TextView(context);
        tvSure.setText("确定");
        tvSure.setPadding(40, 30, 40, 30);
        bar.addView(tvCancel);
        // A zero-width spacer with weight 1 takes the free width, pushing 确定 to the right edge.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(tvSure);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        datePicker = new DatePicker(context);
        root.addView(datePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBirthListener != null) {
                    // getMonth is 0-based, hence +1; e.g. 5 March gives "03" and "05".
                    onBirthListener.onClick(String.valueOf(datePicker.getYear()),
                            String.format("%02d", datePicker.getMonth() + 1),
                            String.format("%02d", datePicker.getDayOfMonth()));
                }
                dismiss();
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input such as back.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * 设置默认日期，month 为 1-12
     */
    public void setDate(String year, String month, String day) {
        // Converts back to the picker's 0-based month; non-numeric text throws
        // NumberFormatException.
        datePicker.updateDate(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }
}
