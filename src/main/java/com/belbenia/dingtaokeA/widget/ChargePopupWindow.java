/*
 * Shows a bottom sheet with six fixed choice rows and the current balance, and opens a
 * SelectPaymentMethodPoPupWindow when a row is picked. The constructor inflates and wires the view
 * once. showPopupWindow toggles the sheet and dims the activity window while it is up, and the
 * dismiss listener restores full opacity. A row click closes this sheet and opens a payment window
 * preset with that row's two strings. That window's commit callback is forwarded unchanged to the
 * OnCommitClickListener set here, so that listener must be set before a row is tapped.
 */
package com.belbenia.dingtaokeA.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;

public class ChargePopupWindow implements View.OnClickListener {

    private PopupWindow popWindow;
    private View popupWindowView;
    /**
     * Holds the most recent payment window and is replaced on every row click.
     */
    public SelectPaymentMethodPoPupWindow selectPaymentMethodPoPupWindow;
    private Activity activity;
    private View parent;

    /**
     * Receives exactly what SelectPaymentMethodPoPupWindow reports to its own listener.
     */
    public interface OnCommitClickListener {
        void click(View v, int id, float price);
    }

    private OnCommitClickListener listener;

    public void setOnCommitClickListener(OnCommitClickListener listener) {
        this.listener = listener;
    }


    public ChargePopupWindow(Activity activity,View parent,String balance) {
        this.activity = activity;
        this.parent = parent;
        initView(balance);
    }

    private void initView(String balance) {
        // Inflating with a null root means the PopupWindow's size sets the layout: MATCH_PARENT
        // width and WRAP_CONTENT height. The final true makes the popup focusable, so back presses
        // and outside touches dismiss it.
        popupWindowView = activity.getLayoutInflater().inflate(R.layout.item_charge_popupwindow, null, false);
        //自适应
        popupWindowView.measure(0, 0);
        //需要设置为true
        popWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //需要设置一下此参数，点击外边可消失
        popWindow.setFocusable(true);
        //设置动画
        popWindow.setAnimationStyle(R.style.style_pop_animation);

        // All six rows share this class's onClick, which tells them apart by view id.
        popupWindowView.findViewById(R.id.ll_money1).setOnClickListener(this);
        popupWindowView.findViewById(R.id.ll_money2).setOnClickListener(this);
        popupWindowView.findViewById(R.id.ll_money3).setOnClickListener(this);
        popupWindowView.findViewById(R.id.ll_money4).setOnClickListener(this);
        popupWindowView.findViewById(R.id.ll_money5).setOnClickListener(this);
        popupWindowView.findViewById(R.id.ll_money6).setOnClickListener(this);
        ((TextView)popupWindowView.findViewById(R.id.tvBalance)).setText(balance);

        popupWindowView.findViewById(R.id.tvExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        // This runs on every way out (exit button, row click, toggle, outside touch), so the
        // dimming from showPopupWindow never stays behind.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Calling this while the sheet is showing dismisses it instead of showing a second copy.
     */
    public void showPopupWindow(){
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            //使屏幕后背景变暗
            initPopupWindow(parent);
            backgroundAlpha(0.8f);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window: 1f is opaque and 0.8f leaves it at 80
        // percent, which gives the dimmed look behind the sheet.
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    private void initPopupWindow(View parent) {
        // 这里设置展示的效果是从底部弹出
        popWindow.showAtLocation(parent, Gravity.BOTTOM,0,0);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first fires the dismiss listener, which resets the alpha before the payment
        // window is created and shown.
        popWindow.dismiss();
        selectPaymentMethodPoPupWindow = null;
        // Each row maps to a fixed pair of strings for the payment window; for example, ll_money2
        // passes "13000" and "1000".
        switch (v.getId()){
            case R.id.ll_money1:
                selectPaymentMethodPoPupWindow = new SelectPaymentMethodPoPupWindow(activity, parent,"1300","0.01");
                break;
            case R.id.ll_money2:
                selectPaymentMethodPoPupWindow = new SelectPaymentMethodPoPupWindow(activity, parent,"13000","1000");
                break;
            case R.id.ll_money3:
                selectPaymentMethodPoPupWindow = new SelectPaymentMethodPoPupWindow(activity, parent,"39000","3000");
                break;
            case R.id.ll_money4:
                selectPaymentMethodPoPupWindow = new SelectPaymentMethodPoPupWindow(activity, parent,"130000","10000");
                break;
            case R.id.ll_money5:
                selectPaymentMethodPoPupWindow = new SelectPaymentMethodPoPupWindow(activity, parent,"390000","30000");
                break;
            case R.id.ll_money6:
                selectPaymentMethodPoPupWindow = new SelectPaymentMethodPoPupWindow(activity, parent,"650000","50000");
                break;
        }
        // v, paymentWay and price pass through untouched to this class's listener.
        selectPaymentMethodPoPupWindow.setOnCommitClickListener(new SelectPaymentMethodPoPupWindow.OnCommitClickListener() {
            @Override
            public void click(View v, int paymentWay, float price) {
                listener.click(v,paymentWay,price);
            }
        });
        selectPaymentMethodPoPupWindow.showPopupWindow();
    }

}
