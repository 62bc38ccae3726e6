/*
 * One screen for editing a single profile field. The intent supplies the title, a field key and
 * the current value. Done either sends the key and trimmed text to the server through
 * EditInfoPresenter, or, when there is no key, posts the text on the "Info" event and closes. The
 * server reply comes back to showUpdateDetail, which closes the screen and posts "updateInfo" only
 * on status "1".
 */
package com.belbenia.dingtaokeA.activity.editinfo;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.utils.RegularUtils;

/**
 * 修改资料
 */

public class EditInfoActivity extends BaseActivity<EditInfoPresenter, EditInfoModel> implements EditInfoContract.View {
    private EditText etEdit;
    private ImageView ivDel;
    private TextView tvDone;
    /**
     * The three extras start as "" but become null when the intent lacks them, because
     * getStringExtra returns null for a missing extra. That is why value and key are null-checked
     * below.
     */
    private String editName = "";
    private String key = "";
    private String value = "";

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // initView reads these fields, so they must be set before it runs.
        editName = getIntent().getStringExtra("editName");
        key = getIntent().getStringExtra("key");
        value = getIntent().getStringExtra("value");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void initView() {
        setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        setAndroidNativeLightStatusBar(this, true);
        setHeadTitle(editName);
        ivDel = findViewById(R.id.ivDel);
        etEdit = findViewById(R.id.etEdit);
        tvDone = findViewById(R.id.tvDone);
        // The text watcher is added only after the initial setText, so it does not react to the
        // prefilled value. The delete icon's first state is therefore set here, and it is shown
        // only for a non-empty value.
        if (value != null && !"".equals(value)) {
            ivDel.setVisibility(View.VISIBLE);
        }
        etEdit.setText(value);
        initListener();
    }

    private void initListener() {
        etEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Untrimmed length is used, so text of only spaces still shows the delete icon.
                if (s.toString().length() > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                } else {
                    ivDel.setVisibility(View.GONE);
                }
            }
        });
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etEdit.setText("");
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local, trimmed copy shadows the value field and is what gets sent.
                String value = etEdit.getText().toString().trim();
                // Only the "nick" key gets a length check. When the check fails, a toast is shown
                // and no request or event is sent.
                if ("nick".equals(key) && !RegularUtils.textUnderMax(value, 16)) {
                    showShortToast("名称不能超过八个中文");
                    return;
                }
                // A null or empty key means nothing is saved to the server. Instead the text goes
                // out on the "Info" event for a listener elsewhere, and the screen closes at once.
                if (key != null && !"".equals(key)) {
                    BaseBody baseBody = new BaseBody();
                    baseBody.setKey(key);
                    baseBody.setValue(value);
                    mPresenter.updateInfo(baseBody);
                } else {
                    mRxManager.post("Info", value);
                    finish();
                }
            }
        });
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showUpdateDetail(BaseBeanResult baseBeanResult) {
        // A null result or null status is ignored. Status "1" counts as success. Any other status
        // shows the server message, if there is one, and keeps the screen open so the user can
        // retry.
        if (baseBeanResult != null && baseBeanResult.getStatus() != null) {
            if ("1".equals(baseBeanResult.getStatus())) {
                showShortToast("修改成功");
                mRxManager.post("updateInfo", "");
                finish();
            } else if (baseBeanResult.getMessage() != null) {
                showShortToast(baseBeanResult.getMessage());
            }
        }
    }

    /**
     * Request errors are dropped here, so a failed update leaves the screen open with no message.
     */
    @Override
    public void showErrorTip(String msg) {

    }
}
