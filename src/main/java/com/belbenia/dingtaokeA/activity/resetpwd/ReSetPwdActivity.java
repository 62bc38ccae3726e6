/*
 * Runs the reset-password screen, where the user resets a password with a code sent to their
 * phone. initView fills the phone field from saved preferences, then wires two buttons. One sends
 * the phone to the presenter's getCode. The other checks every input, then sends phone, encrypted
 * password and code to reSet. The presenter reports back through showCodeResult and
 * showReSetResult: status "1" starts a 60-second countdown on the code button or closes the
 * screen, and any other status shows the server's message. The countdown is shared by those
 * callbacks and onDestroy.
 */
package com.belbenia.dingtaokeA.activity.resetpwd;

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
import com.belbenia.dingtaokeA.constant.Constants;
import com.superpeer.base_libs.utils.MD5Util;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.ToastUitl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReSetPwdActivity extends BaseActivity<ReSetPwdPresenter, ReSetPwdModel> implements ReSetPwdContract.View {
    private EditText etCode, etPwd, etAgainPwd, etPhone;
    private TextView tvGetCode, tvConfirm;
    /**
     * Holds the running countdown. It stays null until the first successful code request, and each
     * later success cancels it before replacing it, so only one timer writes to the button.
     */
    private TimeCount time;
    private LinearLayout ll_status;
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        etCode = findViewById(R.id.etCode);
        etPwd = findViewById(R.id.etPwd);
        etAgainPwd = findViewById(R.id.etAgainPwd);
        tvGetCode = findViewById(R.id.tvGetCode);
        etPhone = findViewById(R.id.etPhone);
        tvConfirm = findViewById(R.id.tvConfirm);
        ll_status = findViewById(R.id.ll_status);

        setStatusBarTransparent();
        // The top padding equals the status bar height, so content is not drawn under the status
        // bar that was just made transparent.
        ll_status.setPadding(0,getStatusBarHeight(),0,0);

        // The empty default makes a missing key and an empty saved number act the same. Only a
        // non-empty saved number fills the field and locks it against editing.
        if (!"".equals(PreferencesUtils.getString(mContext, Constants.USERPHONE,""))){
            etPhone.setText(PreferencesUtils.getString(mContext, Constants.USERPHONE));
            etPhone.setEnabled(false);
        }

        initListener();
    }

    private void initListener() {
        //获取验证码
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();

                // The only check is that the phone is non-empty after trim. No format check is
                // made before it is sent.
                if (TextUtils.isEmpty(phone)){
                    ToastUitl.showShort(mContext, "请输入手机号");
                    return;
                }

                BaseBody body = new BaseBody();
                body.setMobile(phone);

                mPresenter.getCode(body);

            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                String againPwd = etAgainPwd.getText().toString().trim();

                // The checks run in this order and stop at the first failure, so only one toast
                // shows. The password rules are checked before the phone and code are looked at.
                if (TextUtils.isEmpty(pwd)){
                    showShortToast("请输入密码");
                    return;
                }

                // The length is counted after trim, so "12345 " becomes "12345" and is rejected,
                // while "abc123" passes.
                if (pwd.length() < 6){
                    showShortToast("请输入6位以上密码");
                    return;
                }

                if (isNum(pwd)){
                    showShortToast("密码不能为纯数字");
                    return;
                }


                // The confirm field is trimmed too, so spaces at either end do not cause a
                // mismatch.
                if (!pwd.equals(againPwd)){
                    showShortToast("两次输入密码不一样");
                    return;
                }


                if (TextUtils.isEmpty(phone)){
                    showShortToast("请输入手机号");
                    return;
                }

                if (TextUtils.isEmpty(code)){
                    showShortToast("请输入验证码");
                    return;
                }

                BaseBody body = new BaseBody();
                body.setMobile(phone);
                // Only the result of MD5Util.encrypt goes into the request body; the plain
                // password is not sent.
                body.setNpwd(MD5Util.encrypt(pwd));
                body.setVcode(code);

                mPresenter.reSet(body);
            }
        });

    }

    /**
     * Matches the whole string as an optional leading minus followed by one or more digits.
     * "123456" and "-123456" match, "12a456" does not, and an empty string does not because at
     * least one digit is needed.
     */
    public static boolean isNum(String str) {
        String regEx = "^-?[0-9]+";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }


    @Override
    public void showCodeResult(BaseBeanResult result) {
        // A null result or a null status is ignored and no toast is shown.
        if (result != null && result.getStatus() != null) {
            if ("1".equals(result.getStatus())) {
                if (time != null) {
                    time.cancel();
                }
                // The countdown runs for 60,000 ms and ticks every 1,000 ms, and each tick updates
                // the button text.
                time = new TimeCount(1000 * 60, 1000);
                time.start();
            } else {
                if (result.getMessage() != null) {
                    showShortToast(result.getMessage());
                }
            }
        }
    }

    @Override
    public void showReSetResult(BaseBeanResult result) {
        if (result != null && result.getStatus() != null) {
            if ("1".equals(result.getStatus())) {
                showShortToast("密码修改成功");
                finish();
            } else {
                if (result.getMessage() != null) {
                    showShortToast(result.getMessage());
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    /**
     * Network errors from both requests reach here through the presenter's _onError. The body is
     * empty, so nothing is shown on this screen.
     */
    @Override
    public void showErrorTip(String msg) {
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
        // Cancelling the timer stops later ticks from touching the button of a screen that has
        // been destroyed.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * A non-static inner class, so it can reach tvGetCode of the enclosing activity directly.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("获取验证码");
            // Puts the original label back and makes the button clickable again once the 60
            // seconds are up.
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // CountDownTimer calls onTick as soon as it starts, so the button is blocked right
            // away. Setting it again on every tick keeps it blocked for the whole countdown.
            tvGetCode.setClickable(false);
            // Integer division drops the part of a second, so 59,400 ms left shows "59秒".
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
