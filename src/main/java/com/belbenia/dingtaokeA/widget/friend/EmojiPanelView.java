/*
 * Builds, in code, a hidden panel with a comment box, a send button and a seven-column emoji grid.
 * initEmojiPanel fills the grid and makes a tap insert that emoji at the cursor. showEmojiPanel
 * reveals the panel, focuses the box and asks for the keyboard; dismiss clears the text and hides
 * the keyboard and the panel. Send hands the text to the listener without clearing it, so callers
 * clear it through dismiss.
 */
package com.belbenia.dingtaokeA.widget.friend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 朋友圈评论输入面板：输入框、发送按钮和表情表格，点表情插入输入框
 */
public class EmojiPanelView extends LinearLayout {
    private final EditText editText;
    private final GridView gridView;
    private OnSendClickListener onSendClickListener;

    public EmojiPanelView(Context context) {
        this(context, null);
    }

    public EmojiPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        // Starts GONE; only showEmojiPanel makes it visible.
        setVisibility(GONE);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setHint("评论");
        inputRow.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView tvSend = new TextView(context);
        tvSend.setText("发送");
        tvSend.setPadding(30, 20, 30, 20);
        tvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendClickListener != null) {
                    // The listener gets the raw text, which may be empty.
                    onSendClickListener.onSendClickListener(editText.getText().toString());
                }
            }
        });
        inputRow.addView(tvSend);
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        gridView = new GridView(context);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Until this runs the grid has no items; emojis holds one string per cell, in display order.
     */
    public void initEmojiPanel(final List<String> emojis) {
        gridView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, emojis));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inserts at the selection start without replacing any selected text; e.g. with
                // "hi" and the cursor at 2, the emoji lands after "hi".
                editText.getText().insert(editText.getSelectionStart(), emojis.get(position));
            }
        });
    }

    public void showEmojiPanel() {
        setVisibility(VISIBLE);
        // Focus comes first so the keyboard opens for the box.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void dismiss() {
        editText.setText("");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        setVisibility(GONE);
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    public interface OnSendClickListener {
        void onSendClickListener(String text);
    }
}
