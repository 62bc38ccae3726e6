/*
 * Runs the phone login screen in two modes. In code mode the Next button checks the phone and asks
 * the presenter for a code, and showCodeResult then saves the number and opens the code screen. In
 * password mode the Login button checks the phone and password and sends an MD5 hash.
 * showLoginResult then signs in to the chat SDK, stores the token and chat credentials, may upload
 * the launch location and opens a screen chosen by gender. RxBus events prefill the fields, and
 * back needs two presses within two seconds.
 */
package com.belbenia.dingtaokeA.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.WebActivity;
import com.belbenia.dingtaokeA.activity.main.MainActivity;
import com.belbenia.dingtaokeA.activity.register.RegisterActivity;
import com.belbenia.dingtaokeA.activity.resetpwd.ReSetPwdActivity;
import com.belbenia.dingtaokeA.activity.selectSex.SelectSexActivity;
import com.belbenia.dingtaokeA.activity.vcode.VCodeActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.db.DemoDBManager;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.superpeer.base_libs.base.AppManager;
import com.superpeer.base_libs.utils.MD5Util;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.ToastUitl;
import com.superpeer.base_libs.view.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import rx.functions.Action1;

public class LoginActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.View {
    private EditText etUserName, etPassword;
    private TextView tvPwdLogin, tvVCodeLogin, tvNext, tvLogin, tvRegister, tvForgetPwd, tvAgreement;
    private LinearLayout llPwdLogin, llPwd, llVCode;
    private int isPwd = 0;// 0:是验证码登录，1：密码登录
    /**
     * Number read by the Next button; showCodeResult passes this value, not the field's current
     * text, to the code screen.
     */
    private String phone = "";
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void initView() {
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        tvPwdLogin = findViewById(R.id.tvPwdLogin);
        tvVCodeLogin = findViewById(R.id.tvVCodeLogin);
        tvNext = findViewById(R.id.tvNext);
        tvLogin = findViewById(R.id.tvLogin);
        tvRegister = findViewById(R.id.tvRegister);
        llPwdLogin = findViewById(R.id.llPwdLogin);
        llPwd = findViewById(R.id.llPwd);
        llVCode = findViewById(R.id.llVCode);
        tvForgetPwd = findViewById(R.id.tvForgetPwd);
        tvAgreement = findViewById(R.id.tvAgreement);
        //状态栏透明
        setStatusBarTransparent();
        //让布局距离顶部为状态栏的高度
        ViewGroup rootView = getWindow().getDecorView().findViewById(R.id.rootView);
        int statusHeight = getStatusBarHeight();
        // Padding the root by the status-bar height keeps the content below the transparent status
        // bar set just above.
        rootView.setPadding(0, statusHeight, 0, 0);

        // Prefills the last saved phone and password, or empty text when none is saved; a
        // successful login writes an empty USERPWD, so the password field then starts blank.
        etUserName.setText(PreferencesUtils.getString(mContext, Constants.USERPHONE,""));
        etPassword.setText(PreferencesUtils.getString(mContext, Constants.USERPWD,""));

        initAgreement();
        initListener();
        initRxBus();
    }

    /**
     * Makes the two bracketed titles in the notice clickable, each opening WebActivity with its
     * own title and URL extras.
     */
    private void initAgreement() {
        String text = "点击下一步即表示同意星期五《用户协议》和《隐私条款》。";
        // 创建 SpannableStringBuilder 对象
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 向 builder 中添加文字
        builder.append(text);
        //设置关键字显示颜色
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.i("ddddddddd","用户服务协议");
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "https://api.app.example/file/aggrement.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Calls super first to keep the default link styling, then replaces only the
                // color.
                ds.setColor(Color.parseColor("#BB9542"));
            }

        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.i("ddddddddd","隐私政策");
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://api.app.example/file/privacy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#BB9542"));
            }
        };
        // Span offsets are character indexes with exclusive ends: 13 to 19 covers the first
        // bracketed title with its brackets, and 20 to 26 covers the second, so any change to the
        // text needs new offsets.
        builder.setSpan(agreementSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(builder);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, and
        // the links do nothing.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 登录
     */
    private void login() {
        // Signs in to the chat SDK with the IM id and password that showLoginResult saved in
        // preferences; on success it opens the sex-selection screen and finishes, and a failure is
        // only logged.
        EMClient.getInstance().login(PreferencesUtils.getString(mContext,Constants.IMID), PreferencesUtils.getString(mContext,Constants.IMPWD), new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.e("环信", "登录成功");
                startActivity(SelectSexActivity.class);
                finish();

            }

            @Override
            public void onError(int code, String message) {
                Log.e("LoginActivity", "code = " + code + "   message = " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Listens for events posted by other screens: "loginPhone" fills the phone field, and
     * "password" fills the password and switches to password mode with the same visibility changes
     * as the password-mode link.
     */
    private void initRxBus() {
        mRxManager.on("loginPhone", new Action1<String>() {
            @Override
            public void call(String s) {
                etUserName.setText(s);
            }
        });
        mRxManager.on("password", new Action1<String>() {
            @Override
            public void call(String s) {
                etPassword.setText(s);
                isPwd = 1;
                tvVCodeLogin.setVisibility(View.VISIBLE);
                llPwdLogin.setVisibility(View.VISIBLE);
                llVCode.setVisibility(View.VISIBLE);
                tvLogin.setVisibility(View.VISIBLE);
                tvNext.setVisibility(View.GONE);
                llPwd.setVisibility(View.GONE);
            }
        });

    }

    private void initListener() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取手机号
                phone = etUserName.getText().toString().trim();
                //手机号非空
                if (TextUtils.isEmpty(phone)) {
                    showShortToast("请输入手机号");
                    return;
                }
                Log.i("aaaaaa","phone = " +phone);
                // Empty input has already stopped at the toast above; the number must also pass
                // isChinaPhoneLegal before a code request is sent with only the mobile set.
                boolean isChina = isChinaPhoneLegal(phone);
                if (isChina) {
                    BaseBody baseBody = new BaseBody();
                    baseBody.setMobile(phone);
                    mPresenter.getCode(baseBody);
                } else {
                    showShortToast("请输入正确的手机号码");
                }

            }
        });
        // Switches to password mode: it shows the code-mode link, the password rows and the Login
        // button, hides Next and llPwd, and sets isPwd to 1.
        tvPwdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPwd = 1;
                tvVCodeLogin.setVisibility(View.VISIBLE);
                llPwdLogin.setVisibility(View.VISIBLE);
                llVCode.setVisibility(View.VISIBLE);
                tvLogin.setVisibility(View.VISIBLE);
                tvNext.setVisibility(View.GONE);
                llPwd.setVisibility(View.GONE);
            }
        });
        // Reverses the password-mode switch and sets isPwd back to 0.
        tvVCodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPwd = 0;
                tvPwdLogin.setVisibility(View.VISIBLE);
                llPwd.setVisibility(View.VISIBLE);
                tvNext.setVisibility(View.VISIBLE);
                llPwdLogin.setVisibility(View.GONE);
                llVCode.setVisibility(View.GONE);
                tvLogin.setVisibility(View.GONE);
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local phone shadows the field, so a password login leaves the field's value
                // untouched.
                String phone = etUserName.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                //2、帐号非空  密码非空
                if (TextUtils.isEmpty(phone)) {
                    showShortToast("请输入手机号");
                    return;
                }
                boolean isChina = isChinaPhoneLegal(phone);
                if (!isChina) {
                    showShortToast("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showShortToast("请输入密码");
                    return;
                }
                // The checks run in order and the first failure wins; the length test uses the
                // trimmed text, so "12345" and " 12345 " are both rejected.
                if (password.length() < 6) {
                    showShortToast("请输入6位以上密码");
                    return;
                }
                BaseBody baseBody = new BaseBody();
                baseBody.setMobile(phone);
                // Only the MD5Util hash of the password goes into the request body.
                baseBody.setPassword(MD5Util.encrypt(password));
                mPresenter.login(baseBody);
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RegisterActivity.class);
            }
        });
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ReSetPwdActivity.class);
            }
        });
    }

    /**
     * 正确的中国手机号
     *
     * @param mobileNums
     * @return 是否为合法的中国手机号
     */
    private boolean isChinaPhoneLegal(String mobileNums) throws PatternSyntaxException {
        // The number must be exactly 11 characters: one listed three-digit prefix and eight
        // digits. "13812345678" matches, "15412345678" fails because 154 is excluded,
        // "14612345678" fails, and a leading +86 or space fails the anchors. The pattern is
        // compiled on every call.
        String telRegex = "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobileNums);
        return m.matches();
    }

    @Override
    public void showLoading(String title) {
        // The cast throws if mContext is not an Activity.
        LoadingDialog.showDialogForLoading((Activity) mContext, title, true);
    }

    @Override
    public void stopLoading() {
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showCodeResult(BaseBeanResult resultdata) {
        // Status "1" means the code was sent: the trimmed phone text is saved as USERPHONE, and
        // VCodeActivity opens with the phone field. The lat and lng extras are added only when
        // this screen was started with "lat", and this screen stays open. Any other status shows
        // the server message if there is one, and a null result or null status does nothing.
        if (resultdata != null) {
            if (resultdata.getStatus() != null) {
                if ("1".equals(resultdata.getStatus())) {
                    PreferencesUtils.putString(mContext, Constants.USERPHONE, etUserName.getText().toString().trim());
                    Intent intent = new Intent(this, VCodeActivity.class);
                    if (getIntent().hasExtra("lat")) {
                        intent.putExtra("lat", getIntent().getStringExtra("lat"));
                        intent.putExtra("lng", getIntent().getStringExtra("lng"));
                    }
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                } else {
                    if (resultdata.getMessage() != null) {
                        showShortToast(resultdata.getMessage());
                    }
                }
            }
        }

    }

    @Override
    public void showLoginResult(BaseBeanResult baseBeanResult) {
        Log.e("登录", "status = " + (baseBeanResult != null ? baseBeanResult.getStatus() : null));
        if (baseBeanResult != null) {
            if (baseBeanResult.getStatus() != null) {
                if ("1".equals(baseBeanResult.getStatus())) {
                    if (baseBeanResult.getData() != null) {
                        // Status "1" with data starts a chat SDK login with the returned IM id and
                        // password; nothing is stored until that login succeeds.
                        EMClient.getInstance().login(baseBeanResult.getData().getImid(), baseBeanResult.getData().getImPwd(), new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                // AUTOLOGIN is set to "1", and the bearer token, chat credentials,
                                // gender and trimmed phone are saved; login() later reads the IMID
                                // and IMPWD written here.
                                PreferencesUtils.putString(mContext, Constants.AUTOLOGIN, "1");
                                PreferencesUtils.putString(mContext, Constants.TOKEN, baseBeanResult.getData().getBearToken());
                                PreferencesUtils.putString(mContext, Constants.IMID, baseBeanResult.getData().getImid());
                                PreferencesUtils.putString(mContext, Constants.IMPWD, baseBeanResult.getData().getImPwd());
                                PreferencesUtils.putString(mContext, Constants.GENDER, baseBeanResult.getData().getGender());
                                String etUserPhone = etUserName.getText().toString().trim();
                                PreferencesUtils.putString(mContext, Constants.USERPHONE, etUserPhone);
                                // The password is not kept: an empty value replaces any stored one.
                                PreferencesUtils.putString(mContext, Constants.USERPWD, "");
                                DemoDBManager.getInstance().closeDB();

                                // Sets the helper's current user to the IM id, then loads groups
                                // and conversations from the SDK before the profile is fetched
                                // asynchronously.
                                DemoHelper.getInstance().setCurrentUserName(baseBeanResult.getData().getImid());
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                // The push nickname is set to the phone number; a false return is
                                // only logged.
                                boolean nickUpdated = EMClient.getInstance().pushManager().updatePushNickname(
                                        etUserPhone);
                                if (!nickUpdated) {
                                    Log.e("LoginActivity", "update current user nick fail");
                                }
                                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                                Log.e("环信", "登录成功");
                                // When the screen was launched with "lat", the location upload
                                // starts here while the navigation below still goes ahead. Its
                                // result reaches showUpLocationDetail, which also routes by the
                                // saved gender.
                                if (getIntent().hasExtra("lat")) {
                                    BaseBody baseBody = new BaseBody();
                                    baseBody.setLat(getIntent().getStringExtra("lat"));
                                    baseBody.setLng(getIntent().getStringExtra("lng"));
                                    mPresenter.upLocation(baseBody);
                                }
                                // Gender "0" opens sex selection and any other non-null value
                                // opens MainActivity; a null gender opens nothing, but the screen
                                // still finishes.
                                if (baseBeanResult.getData().getGender() != null) {
                                    if (baseBeanResult.getData().getGender().equals("0")) {
                                        startActivity(SelectSexActivity.class);
                                    } else {
                                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);

                                        startActivity(intent);
                                    }
                                }
                                finish();

                            }

                            @Override
                            public void onError(int code, String message) {
                                // A chat login failure is only logged: no preferences are written
                                // and the screen stays open.
                                Log.e("LoginActivity", "code = " + code + "   message = " + message);
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                            }
                        });
                    }
                } else {
                    // A status other than "1" shows the server message when there is one.
                    if (baseBeanResult.getMessage() != null) {
                        showShortToast(baseBeanResult.getMessage());
                    }
                }
            }
        }


    }

    @Override
    public void showUpLocationDetail(BaseBeanResult resultdata) {
        // Toasts any server message whatever the status. On "1" it routes by the stored GENDER
        // preference, "0" to sex selection and any other value to MainActivity, then finishes.
        // Exceptions inside are caught and only printed.
        try {
            Log.e("上传地理位置信息",new Gson().toJson(resultdata));
            if (resultdata != null) {
                if (resultdata.getMessage() != null) {
                    ToastUitl.showShort(mContext, resultdata.getMessage());
                }
                if ("1".equals(resultdata.getStatus())) {
                    if ("0".equals(PreferencesUtils.getString(mContext, Constants.GENDER))) {
                        startActivity(SelectSexActivity.class);
                    } else {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by exit() and not passed to the superclass, so a single press does not
        // leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出方法
     */
    public void exit() {
        // Example: a first press at time t finds a gap from 0 over 2000 ms, so it shows the toast
        // and stores t. A second press at t+1500 closes every activity through AppManager, while
        // one at t+2500 shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showShortToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            //清除全部Activity
            AppManager.getAppManager().finishAllActivity();
        }
    }
}
