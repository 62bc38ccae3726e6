/*
 * Shows a dialog whose title, image, message, extra view and button label are stored by chained
 * setters and applied only when the dialog is created. onCreate inflates the layout, binds the
 * views, copies the stored values into them and then attaches the button handler, so values set
 * after the first show do not reach the screen. Pressing the button starts VideoAuthActivity,
 * hands the dialog to the optional listener, and dismisses it.
 */
package com.belbenia.dingtaokeA.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.videoAuth.VideoAuthActivity;

public class VideoAuthDialog extends Dialog {

    private OnPositiveClickListener onPositiveClickListener;
    private String positive;
    private String message;
    private String title;
    /**
     * Drawable resource id; 0 means none was set, so refreshView leaves the layout's own image.
     */
    private int image;
    private LinearLayout ll_content;

    private TextView titleTv;
    private Button positiveBn;
    private ImageView imageIv;
    /**
     * Same object as this, kept so the anonymous click handler can reach the dialog.
     */
    private VideoAuthDialog customDialog;
    private Context context;
    private View view;


    public VideoAuthDialog(Context context) {
        // Uses the CustomDialog style from resources as the dialog theme.
        super(context, R.style.CustomDialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_video_auth_dialog);
        customDialog = this;
        this.setCanceledOnTouchOutside(true);
        // Views must be bound before refreshView writes to them, and the button must exist before
        // initListener attaches to it.
        initView();
        refreshView();
        initListener();

    }

    private void initListener() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started before the listener runs and before dismissal, so it
                // opens even when no listener was given.
                getContext().startActivity(new Intent(getContext(), VideoAuthActivity.class));
                if (onPositiveClickListener != null)
                {
                    onPositiveClickListener.click(customDialog);
                }
                // The listener receives the dialog and may already have dismissed it, so the state
                // is checked first.
                if (customDialog.isShowing()){
                    customDialog.dismiss();
                }
            }
        });

    }

    private void refreshView() {

        // A zero image or an empty or null string keeps whatever the layout file supplies.
        if (image != 0){
            imageIv.setImageResource(image);
        }

        if (!TextUtils.isEmpty(title)){
            titleTv.setText(title);
        }

        if (!TextUtils.isEmpty(message)){
            // The message has no view in the layout; a new black 14sp TextView is appended to
            // ll_content, ahead of any custom view added below.
            TextView textView = new TextView(context);
            textView.setText(message);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setTextSize(14);
            ll_content.addView(textView);
        }

        // A given label also makes the button visible; without one only the text is set to a fixed
        // default label, and visibility stays as the layout defines it.
        if (!TextUtils.isEmpty(positive)){
            positiveBn.setText(positive);
            positiveBn.setVisibility(View.VISIBLE);
        }else{
            positiveBn.setText("去认证");
        }

        // The custom view is added last, so it sits after the message inside ll_content.
        if (view != null)
            ll_content.addView(view);

    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        positiveBn = findViewById(R.id.positive);
        ll_content = findViewById(R.id.ll_content);
        imageIv = findViewById(R.id.image);
        titleTv = findViewById(R.id.title);
    }

    public interface OnPositiveClickListener{
        void click(VideoAuthDialog dialog);
    }

    /**
     * Each setter only stores its value and returns this for chaining; the value takes effect when
     * onCreate runs.
     */
    public VideoAuthDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public VideoAuthDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public VideoAuthDialog setImage(int image) {
        this.image = image;
        return this;
    }

    /**
     * The listener may be null; the button still opens the auth screen and dismisses the dialog.
     */
    public VideoAuthDialog setPositiveButton(String positive, OnPositiveClickListener onPositiveClickListener) {
        this.positive = positive;
        this.onPositiveClickListener = onPositiveClickListener;
        return this;
    }

    public VideoAuthDialog setView(View view) {
        this.view = view;
        return this;
    }
}
