/*
 * Handles sign-up by phone. The user requests a verification code, then submits the phone, the
 * code, the password twice and an optional invitation code. Both clicks check the input locally
 * before calling the presenter, which replies through showCodeResult and showRegisterResult. A
 * successful code request starts a 60-second TimeCount that locks the code button, and onDestroy
 * cancels it. A successful registration posts the phone and password through mRxManager and closes
 * the screen.
 */
package com.belbenia.dingtaokeA.activity.register;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.utils.MD5Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * function:注册
 */

public class RegisterActivity extends BaseActivity<RegisterPresenter, RegisterModel> implements RegisterContract.View {

    private LinearLayout ll_status;//状态栏
    private EditText etPhone;//手机号
    private EditText etCode;//验证码
    private EditText etPwd;//密码
    private EditText etAgainPwd;//再次输入密码
    private TextView tvGetCode;//验证码
    private EditText etInvitation;//邀请码
    private TextView tvDone;//完成
    private String phone = "";

    private TimeCount time;//验证码倒计时

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        etPwd = findViewById(R.id.etPwd);
        tvGetCode = findViewById(R.id.tvGetCode);
        tvDone = findViewById(R.id.tvDone);
        etAgainPwd = findViewById(R.id.etAgainPwd);
        ll_status = findViewById(R.id.ll_status);
        etInvitation = findViewById(R.id.etInvitation);

        setStatusBarTransparent();
        ll_status.setPadding(0, getStatusBarHeight(), 0, 0);

        initListener();

    }

    private void initListener() {
        //获取验证码
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = etPhone.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    showShortToast("请输入手机号");
                    return;
                }
                // For example, "13812345678" passes and triggers getCode, while "12812345678"
                // fails on its prefix and only shows a toast.
                if (isChinaPhoneLegal(phone)) {
                    BaseBody baseBody = new BaseBody();
                    baseBody.setMobile(phone);
                    mPresenter.getCode(baseBody);
                } else {
                    showShortToast("请输入正确的手机号码");
                }
            }
        });

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                String againPwd = etAgainPwd.getText().toString().trim();
                String invitationCode = etInvitation.getText().toString().trim();

                // The checks run in order and stop at the first failure, so each tap shows at most
                // one toast. For "abc12", the pure-digit check passes and the length check then
                // rejects it.
                if (TextUtils.isEmpty(phone)) {
                    showShortToast("请输入手机号");
                    return;
                }
                if (!isChinaPhoneLegal(phone)) {
                    showShortToast("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showShortToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showShortToast("请输入密码");
                    return;
                }
                // "123456" is rejected here, before the length rule runs. A leading minus also
                // counts, so "-12345" is treated as pure digits.
                if (isNum(pwd)) {
                    showShortToast("密码不能为纯数字");
                    return;
                }
                if (pwd.length() < 6) {
                    showShortToast("请输入6位以上密码");
                    return;
                }
                if (!pwd.equals(againPwd)) {
                    showShortToast("两次密码不一致");
                    return;
                }
                BaseBody baseBody = new BaseBody();
                baseBody.setMobile(phone);
                // Only the MD5Util.encrypt result of the password is sent. The invitation code is
                // sent even when it is empty.
                baseBody.setPassword(MD5Util.encrypt(pwd));
                baseBody.setVcode(code);
                baseBody.setIcode(invitationCode);

                mPresenter.register(baseBody);
            }
        });
    }

    /**
     * Returns true when the whole string is an optional minus sign followed by one or more ASCII
     * digits. matches() needs the full string to fit, so "12a" gives false and an empty string
     * gives false.
     */
    public static boolean isNum(String str) {

        if (Pattern.compile("^-?[0-9]+").matcher(str).matches()) {
            return true;
        }
        return false;

    }

    /**
     * Requires a three-character prefix from the listed set followed by exactly eight digits, 11
     * characters in all. For example, "15012345678" matches 15[^4], but "15412345678" does not.
     */
    private boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        String regExp = "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    @Override
    public void showErrorTip(String msg) {

    }


    @Override
    public void showCodeResult(BaseBeanResult data) {
        // A null response or a missing status does nothing. Status "1" starts the countdown, and
        // any other status shows the server message if there is one.
        if (data != null && data.getStatus() != null) {
            if ("1".equals(data.getStatus())) {
                tvGetCode.setBackgroundResource(R.drawable.bg_circle_grey);
                // Any earlier timer is cancelled before a new one is made, so two timers never
                // write to tvGetCode at once.
                if (time != null) {
                    time.cancel();
                }
                // The timer runs 60000 ms with 1000 ms ticks. onTick shows whole seconds by
                // integer division (59999 ms shows 59秒) and keeps the button unclickable. onFinish
                // then restores the text, clickability and orange background.
                time = new TimeCount(60000, 1000);
                time.start();
            } else {
                if (data.getMessage() != null)
                    showShortToast(data.getMessage());
            }
        }
    }

    @Override
    public void showRegisterResult(BaseBeanResult data) {
        if (data != null && data.getStatus() != null) {
            if ("1".equals(data.getStatus())) {

                // The phone and password are read again from the fields and posted as plain text
                // under "loginPhone" and "password" before finish(), so subscribers to those keys
                // receive them.
                mRxManager.post("loginPhone", etPhone.getText().toString().trim());
                mRxManager.post("password", etPwd.getText().toString().trim());

                finish();

                showShortToast("注册成功");
            } else {
                if (data.getMessage() != null)
                    showShortToast(data.getMessage());
            }
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time != null) {
            time.cancel();
        }
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);
            tvGetCode.setBackgroundResource(R.drawable.bg_circle_orange);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");
        }

    }
}
