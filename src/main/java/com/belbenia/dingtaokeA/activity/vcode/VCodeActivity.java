/*
 * Runs the phone-verification login screen: it takes the phone number from the "phone" intent
 * extra, shows it, and starts a 60-second countdown that keeps the resend label disabled. Tapping
 * the label asks the presenter for a new code, and a completed code entry or the confirm button
 * asks the presenter to log in. The presenter returns each server result to one of the show
 * methods. A successful login stores the token, IM id, IM password and gender, signs in to the
 * Hyphenate EMClient, then either uploads the location or goes straight to sex selection or the
 * main screen.
 */
package com.belbenia.dingtaokeA.activity.vcode;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.main.MainActivity;
import com.belbenia.dingtaokeA.activity.selectSex.SelectSexActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.db.DemoDBManager;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.superpeer.base_libs.base.AppManager;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.ToastUitl;

/**
 * Describe:验证码
 */

public class VCodeActivity extends BaseActivity<VCodePresenter, VCodeModel> implements VCodeContract.View {
    private TextView tvGetCode, tvPhone;
    private MNPasswordEditText mPswEditText;
    private QMUIRoundButton qmBtnConfig;
    /**
     * Read from the intent and may be null if the extra is absent; only the resend click checks
     * it, while both login paths send it as it is.
     */
    private String phone = "";
    /**
     * The one active countdown; it is cancelled before being replaced so two timers never write to
     * tvGetCode at once, and cancelled again in onDestroy.
     */
    private TimeCount time;

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Read before the layout is set, so initView can already show it.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vcode;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        tvGetCode = findViewById(R.id.tvGetCode);
        tvPhone = findViewById(R.id.tvPhone);
        mPswEditText = findViewById(R.id.mPswEditText);
        qmBtnConfig = findViewById(R.id.qmBtnConfig);
        setStatusBarTransparent();
        // Pads the moveView container by the status bar height so its content starts below the
        // transparent status bar.
        ViewGroup content = getWindow().getDecorView().findViewById(R.id.moveView);
        content.setPadding(0, getStatusBarHeight(), 0, 0);
        tvPhone.setText(phone);
        // On the first call time is still null; the guard matters only if initView runs again.
        if (time != null) time.cancel();
        time = new TimeCount(60000, 1000);
        time.start();
        initListener();
    }

    private void initListener() {
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a phone number no code request is sent.
                if (phone != null && !"".equals(phone)) {
                    BaseBody baseBody = new BaseBody();
                    baseBody.setMobile(phone);
                    mPresenter.getCode(baseBody);
                }
            }
        });
        mPswEditText.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text, boolean isComplete) {
                // isComplete is true once every box is filled, so login fires without pressing the
                // button.
                if (isComplete) {
                    Log.i("aaaaa", "text entered");
                    BaseBody baseBody = new BaseBody();
                    baseBody.setMobile(phone);
                    baseBody.setVcode(text);
                    mPresenter.login(baseBody);
                }
            }
        });
        qmBtnConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseBody baseBody = new BaseBody();
                baseBody.setMobile(phone);
                // The button sends whatever has been typed so far, trimmed, even if not every box
                // is filled.
                baseBody.setVcode(mPswEditText.getText().toString().trim());
                mPresenter.login(baseBody);
            }
        });
    }

    @Override
    public void showCodeResult(BaseBeanResult baseBean) {
        if (baseBean != null && baseBean.getStatus() != null) {
            // Status "1" means the code was sent, so the countdown restarts and the label is
            // disabled again on its next tick. Any other status only shows the server message. A
            // null result or status is ignored.
            if ("1".equals(baseBean.getStatus())) {
                if (time != null) time.cancel();
                time = new TimeCount(60000, 1000);
                time.start();
            } else {
                if (baseBean.getMessage() != null) {
                    showShortToast(baseBean.getMessage());
                }
            }
        }
    }

    @Override
    public void showLoginResult(BaseBeanResult data) {
        if (data != null && data.getStatus() != null) {
            if ("1".equals(data.getStatus())) {
                // With null data nothing happens and no toast is shown.
                if (data.getData() != null) {
                    // The IM id, the IM password and the token must all be non-null; if any is
                    // missing, a toast is shown and nothing is stored.
                    if (data.getData().getImid() == null) {
                        showShortToast("登录失败");
                        return;
                    }
                    if (data.getData().getImPwd() == null) {
                        showShortToast("登录失败");
                        return;
                    }
                    if (data.getData().getBearToken() == null) {
                        showShortToast("登录失败");
                        return;
                    }
                    // These are written before the IM login, so they stay stored even if onError
                    // runs later; gender may be null, and showUpLocationDetail reads it back.
                    PreferencesUtils.putString(mContext, Constants.TOKEN, data.getData().getBearToken());
                    PreferencesUtils.putString(mContext, Constants.IMID, data.getData().getImid());
                    PreferencesUtils.putString(mContext, Constants.IMPWD, data.getData().getImPwd());
                    PreferencesUtils.putString(mContext, Constants.GENDER, data.getData().getGender());
                    DemoDBManager.getInstance().closeDB();
                    DemoHelper.getInstance().setCurrentUserName(data.getData().getImid());
                    // The login is asynchronous: this method returns at once, and routing happens
                    // only in onSuccess.
                    EMClient.getInstance().login(data.getData().getImid(), data.getData().getImPwd(), new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // Auto-login is marked only after the IM login succeeds.
                            PreferencesUtils.putString(mContext, Constants.AUTOLOGIN, "1");
                            // ** manually load all local groups and conversation
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            // A false result is only logged, and the flow continues.
                            boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname("");
                            if (!updatenick) {
                                Log.e("LoginActivity", "update current user nick fail");
                            }
                            DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                            // With a "lat" extra, routing waits for the upload result in
                            // showUpLocationDetail; "lng" is read without its own check, so it may
                            // be null.
                            if (getIntent().hasExtra("lat")) {
                                BaseBody baseBody = new BaseBody();
                                baseBody.setLat(getIntent().getStringExtra("lat"));
                                baseBody.setLng(getIntent().getStringExtra("lng"));
                                mPresenter.upLocation(baseBody);
                            } else {
                                // A null gender goes to MainActivity, as after the upload.
                                if ("0".equals(data.getData().getGender())) {
                                    // On both branches the AppManager call runs before the next
                                    // screen is started.
                                    AppManager.getAppManager().finishAllActivity();
                                    startActivity(SelectSexActivity.class);
                                } else {
                                    AppManager.getAppManager().finishAllActivity();
                                    Intent intent = new Intent(VCodeActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            }

                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            // Only a toast is shown; the preferences written above are kept.
                            showShortToast("登录失败");
                        }
                    });

                }
            } else {
                // Any status other than "1" shows the server message, if there is one.
                if (data.getMessage() != null) {
                    showShortToast(data.getMessage());
                }
            }
        }
    }

    @Override
    public void showUpLocationDetail(BaseBeanResult bean) {
        try {
            Log.e("上传地理位置信息", "" + new Gson().toJson(bean));
            if (bean != null) {
                if (bean.getMessage() != null) {
                    // The message is shown whatever the status is.
                    ToastUitl.showShort(mContext, bean.getMessage());
                }
                // Any other status leaves the user on this screen; any exception in this method is
                // caught and only printed.
                if ("1".equals(bean.getStatus())) {
                    // Uses the stored gender. If it was null, this check fails and the user goes
                    // to MainActivity, as on the direct path after login.
                    if ("0".equals(PreferencesUtils.getString(mContext, Constants.GENDER))) {
                        AppManager.getAppManager().finishAllActivity();
                        startActivity(SelectSexActivity.class);
                    } else {
                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so a failed request from any of the presenter's three calls gives the user no
     * feedback.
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
        // Stops the ticks so they no longer update tvGetCode after the screen is destroyed.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Countdown for the resend label: each tick disables the label and shows the whole seconds
     * left, and the finish re-enables it with the resend text.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            // 参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 计时完毕时触发
            tvGetCode.setText("点击重新发送");
            tvGetCode.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 计时过程显示
            tvGetCode.setClickable(false);
            // Integer division drops the fraction: 4500 ms left shows "4秒".
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
