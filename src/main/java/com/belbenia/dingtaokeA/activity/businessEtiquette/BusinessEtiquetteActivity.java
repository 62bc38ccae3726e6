/*
 * Shows a form for cooperation details and submits it. It needs a name and a phone, with an
 * optional description, and warns if a required field is blank. The three values go in a BaseBody
 * through the presenter's commitBusinessCooperation. When the presenter reports back, the screen
 * shows the server message and closes, but only if the status is "1".
 */
package com.belbenia.dingtaokeA.activity.businessEtiquette;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.constant.Constants;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract view and also acts as its own click listener for the submit button.
 */
public class BusinessEtiquetteActivity extends BaseActivity<BusinessEtiquettePresenter, BusinessEtiquetteModel> implements View.OnClickListener, BusinessEtiquetteContract.View {
    private EditText etName, etPhone, etDesc;
    private Button btn_commit;
    private LinearLayout ll_status;

    private String imid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_etiquette;
    }

    @Override
    public void initPresenter() {
        // Binds this activity as the view and mModel as the model, so that mPresenter in onClick
        // has both to work with.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        etName = findViewById(R.id.etName);
        etPhone = findViewById(R.id.etPhone);
        etDesc = findViewById(R.id.etDesc);
        btn_commit = findViewById(R.id.btn_commit);
        ll_status = findViewById(R.id.ll_status);
        setHeadTitle("提交合作信息");
        setStatusBarTransparent();
        setAndroidNativeLightStatusBar2(this, true);
        // Pads the header by the status bar height because the bar was just made transparent, and
        // without it the title would sit under the bar.
        ll_status.setPadding(0, getStatusBarHeight(), 0, 0);
        btn_commit.setOnClickListener(this);

        List<String> imageUrls = new ArrayList<>();
        imageUrls.add("https://images.example/33d76659fb24f86be678fffe7988421.png");
        imageUrls.add("https://images.example/b63b4f22f59e9b839315fb4341c8c85.png");
        imageUrls.add("https://images.example/dd6d49e93f2ba44e5864f008af70d0e.png");
        imageUrls.add("https://images.example/edd9c4a9afa99b7bcd21d407d83702e.png");
        imageUrls.add("https://images.example/fa13d51079fad25f2905d53bf61eb3b.png");


        initData();
    }

    private void initData() {
        // Reads the stored IMID value from preferences into imid.
        imid = PreferencesUtils.getString(mContext, Constants.IMID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Trimming makes whitespace-only input count as empty: "   " becomes "",
                // TextUtils.isEmpty returns true, and the toast fires.
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String desc = etDesc.getText().toString().trim();

                // Name is checked before phone, so if both are blank only the name warning shows.
                // The description is never checked and may be sent empty.
                if (TextUtils.isEmpty(name)) {
                    ToastUitl.showShort(mContext, "姓名不能为空");
                    return;
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUitl.showShort(mContext, "电话不能为空");
                    return;
                }

                BaseBody baseBody = new BaseBody();
                baseBody.setName(name);
                baseBody.setMobile(phone);
                baseBody.setDesc(desc);
                // The request runs through the presenter, and the answer comes back in
                // showCommitBusinessCooperationDetail.
                mPresenter.commitBusinessCooperation(baseBody);
                break;
        }
    }

    @Override
    public void showCommitBusinessCooperationDetail(BaseBeanResult result) {
        // Status is compared as the string "1". Any other value leaves the form open and shows
        // nothing.
        if (result.getStatus().equals("1")) {
            ToastUitl.showShort(mContext, result.getMessage());
            finish();
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Left empty, so failure messages from the presenter are not shown on this screen.
     */
    @Override
    public void showErrorTip(String msg) {

    }
}
