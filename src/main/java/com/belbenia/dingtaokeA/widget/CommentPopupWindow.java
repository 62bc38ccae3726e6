/*
 * Pops up an input box at the bottom of the screen for typing a comment and hands the text to a
 * listener. Each showPopupWindow call inflates a fresh layout and PopupWindow, so only the hint
 * and the listener carry over between shows. The optional hint comes from the second constructor.
 * The send icon dismisses the box and then calls OnCommitClickListener with the text, so the
 * listener must be set before the user taps it.
 */
package com.belbenia.dingtaokeA.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belbenia.dingtaokeA.R;
import com.superrtc.ContextUtils;

public class CommentPopupWindow {
    private Context context;
    private PopupWindow mPopWindow;
    private String hint ;

    //回调函数
    public interface OnCommitClickListener{
        void click(View v, String text);
    }

    private OnCommitClickListener listener;

    public void setOnCommitClickListener(OnCommitClickListener listener){
        this.listener=listener;
    }


    public CommentPopupWindow(Context context) {
        this.context=context;
    }

    public CommentPopupWindow(Context context, String hint) {
        this.context=context;
        this.hint = hint;
    }

    /**
     * 从底部弹出评论输入框
     */
    public void showPopupWindow(){
        View view= LayoutInflater.from(context).inflate(R.layout.item_popupwindow_comment,null);
        //使其聚集
        mPopWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopWindow.setContentView(view);
        // ADJUST_RESIZE resizes the window when the keyboard opens, so the input box stays above
        // it.
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //键盘弹出
        InputMethodManager inputMethodManager=(InputMethodManager)ContextUtils.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

        EditText editText=view.findViewById(R.id.pop_editText);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // A null or empty hint leaves the layout's own hint in place.
        if (!TextUtils.isEmpty(hint)){
            editText.setHint(hint);
        }
        ImageView ivSent = view.findViewById(R.id.ivSent);
        ivSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The text is read before dismissing and passed as is, including an empty
                    // string.
                    String s=editText.getText().toString();
                    mPopWindow.dismiss();
                    listener.click(v,s);

            }
        });

        mPopWindow.setFocusable(true);
        //转换为不同视图
        View rootView= LayoutInflater.from(context).inflate(R.layout.activity_main,null);
        //聚集点,各种偏移量
        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM,0,0);
    }
}
