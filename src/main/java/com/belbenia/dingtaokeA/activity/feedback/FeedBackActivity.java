/*
 * Lets the user type feedback text, with a live character counter, and send it. After each edit
 * the text watcher updates the counter. The publish click trims the text, rejects an empty one
 * with a toast, and passes it in a BaseBody to the presenter. The answer arrives in
 * showfeedbackDetail, which toasts the server message and closes the screen only when the status
 * is "1". Errors reach showErrorTip, which does nothing.
 */
package com.belbenia.dingtaokeA.activity.feedback;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity<FeedBackPresenter, FeedBackModel> implements FeedBackContract.View {
    private EditText custom_poster;
    private TextView et_number;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private TextView tvPublish;

    @Override
    public void initView() {
        setStatusBarColor(this, Color.parseColor("#1b1b1b"));

        custom_poster = findViewById(R.id.custom_poster);
        et_number = findViewById(R.id.et_number);
        tvPublish = findViewById(R.id.tvPublish);
        setHeadTitle("意见反馈");
        initListener();
    }

    private void initListener() {
        custom_poster.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the length after the edit, e.g. 12 characters gives "12/200".
                // Above 200 each further edit toasts a warning, but the text itself is not cut.
                et_number.setText(s.length() + "/200");
                if (s.length() > 200) {
                    showShortToast("最多输入200个字");
                }
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty, so it is rejected before
                // any request is made.
                String content = custom_poster.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showShortToast("请输入要反馈的内容");
                    return;
                }

                BaseBody baseBody = new BaseBody();
                baseBody.setContent(content);

                mPresenter.feedback(baseBody);
            }
        });
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void showfeedbackDetail(BaseBeanResult baseBeanResult) {
        // A null result or one without a status does nothing, and the screen stays open.
        if (baseBeanResult != null && baseBeanResult.getStatus() != null) {
            if (baseBeanResult.getMessage() != null) {
                showShortToast(baseBeanResult.getMessage());
            }
            // Any status other than "1" keeps the screen open, with the text still in place, after
            // the message is shown.
            if ("1".equals(baseBeanResult.getStatus())) {
                finish();
            }
        }
    }
}
