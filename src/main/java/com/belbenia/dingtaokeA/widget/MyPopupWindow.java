/*
 * Shows a bottom popup with a five-row wheel of strings and cancel and confirm buttons, dimming
 * the activity while the popup is open. showPopupWindow toggles: it dismisses a popup that is
 * showing, and otherwise inflates a new one from the current list and sets the window alpha to
 * 0.8. Every dismissal restores the alpha to 1. Confirm reports the wheel's current position to
 * OnPositive and cancel calls OnNegative; both must be set before those buttons are tapped, since
 * they are called without a null check.
 */
package com.belbenia.dingtaokeA.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;

public class MyPopupWindow {
    private Activity activity;
    private View parent;

    private View popupWindowView;
    private PopupWindow popWindow;
    private OnPositive onPositive;
    private OnNegative onNegative;
    private ArrayList<String> list;


    public ArrayList<String> getList() {
        return list;
    }

    /**
     * The list is read when the popup is built, so a new list shows on the next showPopupWindow,
     * not in a popup that is already open.
     */
    public void setNewList(ArrayList<String> list) {
        this.list = list;
    }

    public MyPopupWindow(Activity activity, View parent,ArrayList<String> list) {
        this.activity = activity;
        this.parent = parent;
        this.list = list;
    }

    public MyPopupWindow(Activity activity, View parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public void setOnPositive(OnPositive onPositive) {
        this.onPositive = onPositive;
    }

    public void setOnNegative(OnNegative onNegative) {
        this.onNegative = onNegative;
    }

    public void showPopupWindow() {
        // A second call while the popup is open acts as a close.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            initPopupWindow(parent,list);

            backgroundAlpha(0.8f);

        }

    }
    /**
     * 设置添加屏幕的背景透明度
     *
     */

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    private void initPopupWindow(View parent,ArrayList<String> list) {
        popupWindowView=activity.getLayoutInflater().inflate(R.layout.pop_height, null, false);
        // Full width, height wrapped to the content, and focusable so the popup receives key and
        // touch input.
        popWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popWindow.setFocusable(true);
        popupWindowView.measure(0,0);
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        final com.wx.wheelview.widget.WheelView wheelView= popupWindowView.findViewById(R.id.wheelview);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(activity));
        wheelView.setSkin(com.wx.wheelview.widget.WheelView.Skin.Holo);
        wheelView.setWheelSize(5);
        // The wheel shows the list given to initPopupWindow, and the indexes from
        // getCurrentPosition refer to that list.
        wheelView.setWheelData(list);

        TextView tvCancel= popupWindowView.findViewById(R.id.tvCancel);
        TextView tvSure= popupWindowView.findViewById(R.id.tvSure);


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
                onNegative.click(view);
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
                // The index passed is the wheel's position in the current list, 0 for its first
                // entry.
                onPositive.click( view,wheelView.getCurrentPosition());
            }
        });

        //触摸弹窗内容时关闭弹窗
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed. Clearing popWindow means the next
                // showPopupWindow sees no open popup and builds a new one.
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                    popWindow = null;
                }
                return false;
            }
        });

        //关闭时恢复屏幕背景亮度
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public interface OnPositive{
        void click(View view,int i);
    }
    public interface OnNegative{
        void click(View view);
    }
}
