/*
 * Shows a bottom-anchored popup where the user picks one of two payment rows and confirms a price.
 * The constructor inflates the layout and wires every click handler once through initView.
 * showPopupWindow toggles visibility and dims the activity window to 0.8 alpha, and the dismiss
 * listener sets it back to 1. The chosen row is kept in checked and passed, with the parsed money,
 * to OnCommitClickListener on confirm. setOnCommitClickListener must be called before the confirm
 * button is tapped, because the handler calls listener without a null check.
 */
package com.belbenia.dingtaokeA.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;

public class SelectPaymentMethodPoPupWindow {

    private View parent;
    private Activity activity;
    private PopupWindow popWindow;
    private View popupWindowView;
    /**
     * Selected row index: 0 for the ll_Alipay row and 1 for the ll_weChat row. It starts at 0 and
     * is not reset between shows.
     */
    private int checked = 0;
    private OnCommitClickListener listener;

    public SelectPaymentMethodPoPupWindow(Activity activity, View parent, final String diamond, final String money) {
        this.activity = activity;
        this.parent = parent;

        initView(diamond, money);
    }

    public void setOnCommitClickListener(OnCommitClickListener listener) {
        this.listener = listener;
    }

    private void initView(final String diamond, final String money) {
        popupWindowView = activity.getLayoutInflater().inflate(R.layout.item_payment_method_popupwindow, null, false);
        popupWindowView.measure(0, 0);
        // The popup spans the full width and wraps its content height.
        popWindow = new PopupWindow(popupWindowView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popWindow.setFocusable(true);
        popWindow.setAnimationStyle(R.style.style_pop_animation);

        TextView tvDiamond = popupWindowView.findViewById(R.id.tvDiamond);
        tvDiamond.setText(diamond);
        TextView tvMoney = popupWindowView.findViewById(R.id.tvMoney);
        // The same money string is parsed with Float.parseFloat on commit, so it must be numeric
        // text such as "9.90", or the click throws NumberFormatException.
        tvMoney.setText("¥" + money);

        TextView tvCommit = popupWindowView.findViewById(R.id.tvCommit);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current row index and the price as a float, e.g. "9.90" becomes 9.9f.
                // The popup stays open afterwards.
                listener.click(v, checked, Float.parseFloat(money));
            }
        });

        TextView textView = popupWindowView.findViewById(R.id.tvExit);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        ImageView ivAlipay = popupWindowView.findViewById(R.id.ivAlipay);
        ImageView ivWeChat = popupWindowView.findViewById(R.id.ivWeChat);

        popupWindowView.findViewById(R.id.ll_Alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two icons are swapped together so that only one row ever shows as checked.
                checked = 0;
                ivAlipay.setImageResource(R.mipmap.checked);
                ivWeChat.setImageResource(R.mipmap.uncheck);
            }
        });

        popupWindowView.findViewById(R.id.ll_weChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = 1;
                ivAlipay.setImageResource(R.mipmap.uncheck);
                ivWeChat.setImageResource(R.mipmap.checked);
            }
        });


        // Any dismissal, from tvExit or from the toggle in showPopupWindow, restores the full
        // window alpha that was lowered on show.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });

    }

    public void showPopupWindow() {
        // Works as a toggle: a call while the popup is visible dismisses it, and any other call
        // shows it and dims the window.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            initPopupWindow(parent);
            backgroundAlpha(0.8f);
        }
    }

    /**
     * Sets the alpha of the activity's whole window, so the content behind the popup fades; 1
     * means fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    private void initPopupWindow(View v) {
        // Anchors the popup to the bottom of the window that holds v, with no offset.
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public interface OnCommitClickListener {
        /**
         * checkPosition carries the checked value, 0 or 1.
         */
        void click(View v, int checkPosition, float money);
    }
}
