/*
 * Gates entry to the app: on first launch it shows an agreement dialog, then requests storage,
 * location and phone-state permissions and asks for one location fix. The fix, or 0.0/0.0 when it
 * fails, is either uploaded through the presenter when AUTOLOGIN is stored, or passed to
 * LoginActivity as string extras. A non-null upload message starts IM login with the stored
 * credentials, which leads to SelectSexActivity or MainActivity. A non-null error message from the
 * upload or the IM login goes through showErrorTip to LoginActivity. lat_now and lng_now carry the
 * coordinates between these steps.
 */
package com.belbenia.dingtaokeA.activity.welcome;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.WebActivity;
import com.belbenia.dingtaokeA.activity.login.LoginActivity;
import com.belbenia.dingtaokeA.activity.main.MainActivity;
import com.belbenia.dingtaokeA.activity.selectSex.SelectSexActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.constant.Constants;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.superpeer.base_libs.base.AppManager;
import com.superpeer.base_libs.utils.MPermissionUtils;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.ToastUitl;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

public class WelcomeActivity extends BaseActivity<WelcomePresenter, WelcomeModel> implements WelcomeContract.View, TencentLocationListener {

    /**
     * Requested together under request code 1; the location request is made only from the granted
     * callback.
     */
    public String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Null until permissions are granted, which is why onLocationChanged checks it before removing
     * updates.
     */
    private TencentLocationManager locationManager;
    /**
     * Boxed and null until onLocationChanged sets both, which happens before any upload or
     * navigation that reads them.
     */
    private Double lng_now;
    private Double lat_now;
    /**
     * Return value of requestSingleFreshLocation; onLocationChanged uses the delivered coordinates
     * only when this and the fix's own error code are 0.
     */
    private int error;

    private TimeCount time;

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private TextView tvTime;

    @Override
    public void initView() {
        // The status bar becomes transparent, so moveView is padded by its height to keep content
        // out from under it.
        setStatusBarTransparent();
        ViewGroup moveView = getWindow().getDecorView().findViewById(R.id.moveView);
        moveView.setPadding(0, getStatusBarHeight(), 0, 0);
        tvTime = findViewById(R.id.tvTime);
        // An empty FIRSTLOGIN means the agreement has not been agreed to yet.
        if (!TextUtils.isEmpty(PreferencesUtils.getString(mContext, Constants.FIRSTLOGIN,""))) {
            initPermission();
        } else {
            // FIRSTLOGIN is stored only when the user agrees, so a refusal or a closed app asks
            // again on the next launch.
            showUserAgreement();
        }
    }


    /**
     * Completes through onRequestPermissionsResult, which forwards the system result to
     * MPermissionUtils so that one of these two callbacks runs.
     */
    private void initPermission() {
        MPermissionUtils.requestPermissionsResult(
                (Activity) mContext,
                1,
                permissions,
                new MPermissionUtils.OnPermissionListener() {

                    @Override
                    public void onPermissionGranted() {
                        // The manager is kept in the field so onLocationChanged can unregister
                        // this listener.
                        locationManager = TencentLocationManager.getInstance(mContext);
                        // A null request with the main looper delivers onLocationChanged on the UI
                        // thread, where it may start activities. The returned code is kept in
                        // error and checked together with the fix's own code.
                        error = locationManager.requestSingleFreshLocation(
                                null,
                                WelcomeActivity.this,
                                Looper.getMainLooper());
                    }

                    @Override
                    public void onPermissionDenied() {
                        // No location is requested on denial, so the screen stays here and no
                        // later step runs.
                        MPermissionUtils.showTipsDialog(mContext);
                    }
                });
    }

    private void login() {
        // Uses the stored IM credentials; a failed login ends at LoginActivity, as a failed
        // request does.
        EMClient.getInstance().login(PreferencesUtils.getString(mContext, Constants.IMID), PreferencesUtils.getString(mContext, Constants.IMPWD), new EMCallBack() {
            @Override
            public void onSuccess() {

                    // GENDER "0" opens SelectSexActivity without finish, leaving this screen on
                    // the stack. Any other value, including a missing one, opens MainActivity and
                    // closes this screen.
                    if("0".equals( PreferencesUtils.getString(mContext, Constants.GENDER))){
                        startActivity(SelectSexActivity.class);
                    }else {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }



            }

            @Override
            public void onProgress(int i, String s) {
                Log.e("progress", "" + i);
            }

            @Override
            public void onError(int i, String s) {
                Log.e("LoginActivity", "code = " + i + "   message = " + s);
                // The IM error text goes to showErrorTip; when it is non-null, the user is sent to
                // LoginActivity with the current coordinates.
                showErrorTip(s);
            }
        });
    }




    private void initListener() {
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(PreferencesUtils.getString(mContext, Constants.IMPWD))){
                    if(!TextUtils.isEmpty(PreferencesUtils.getString(mContext, Constants.IMID))){
                        login();
                    }
                }else {
                    startActivity(LoginActivity.class);
                    finish();
                }

            }
        });
    }

    /**
     * Login starts whenever the message is non-null, whatever the status. A status other than "1"
     * only adds a toast with the message. A null result or message leads to no navigation.
     */
    @Override
    public void showUpLocationDetail(BaseBeanResult result) {
        try {
            if (result != null) {
                if (result.getMessage() != null) {
                   login();
                    if (!result.getStatus().equals("1")) {
                        ToastUitl.showShort(mContext, result.getMessage());
                    }
                    Log.e("上传位置", "" + result.getMessage());
                }

            }

        } catch (Exception e) {

        }
    }

    @Override
    public void showErrorTip(String msg) {
        // A null message does nothing, so the welcome screen stays open.
        if (msg == null) {

        } else {
            // "401" only adds the expired-session toast. Both branches open LoginActivity with the
            // coordinates as strings (0.0 becomes "0.0") and close this screen.
            if("401".equals(msg)){
                ToastUitl.showShort(mContext, "身份过期请重新登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("lat", "" + lat_now);
                intent.putExtra("lng", "" + lng_now);
                startActivity(intent);
                finish();
            }else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("lat", "" + lat_now);
                intent.putExtra("lng", "" + lng_now);
                startActivity(intent);
                finish();
            }

        }
    }


    @Override
    public void showLoading(String s) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Status changes are ignored; only the final fix in onLocationChanged matters.
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int errorCode, String reason) {
        // Both branches upload or forward coordinates. A nonzero request result or fix error
        // substitutes 0.0/0.0 so the flow still continues.
        if (error == 0 && errorCode == TencentLocation.ERROR_OK) {
            lng_now = tencentLocation.getLongitude();
            lat_now = tencentLocation.getLatitude();
            // Unregisters this listener so that a later callback cannot repeat the upload or
            // navigation.
            if (locationManager != null)
                locationManager.removeUpdates(this);
            // A stored AUTOLOGIN value means the user is already signed in, so the fix is
            // uploaded; otherwise the coordinates go to LoginActivity.
            if (!TextUtils.isEmpty(PreferencesUtils.getString(mContext, Constants.AUTOLOGIN, ""))) {
                BaseBody baseBody = new BaseBody();
                // The coordinates are sent as strings built from the Double values, e.g. 31.2
                // becomes "31.2".
                baseBody.setLat(lat_now + "");
                baseBody.setLng(lng_now + "");
                mPresenter.upLocation(baseBody);
            } else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("lat", "" + lat_now);
                intent.putExtra("lng", "" + lng_now);
                startActivity(intent);
                finish();
            }
            Log.e("定位成功", lng_now + "," + lat_now);
        } else {
            // Fallback branch: after the toast, the same routing as above runs with 0.0 for both
            // coordinates.
            ToastUitl.showShort(mContext, "请设置位置信息权限");
            lng_now = 0.0;
            lat_now = 0.0;
            if (locationManager != null)
                locationManager.removeUpdates(this);
            if (!TextUtils.isEmpty(PreferencesUtils.getString(mContext, Constants.AUTOLOGIN, ""))) {
                BaseBody baseBody = new BaseBody();
                baseBody.setLat(lat_now + "");
                baseBody.setLng(lng_now + "");
                mPresenter.upLocation(baseBody);
            } else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("lat", "" + lat_now);
                intent.putExtra("lng", "" + lng_now);
                startActivity(intent);
                finish();
            }

        }
    }




    /**
     * Builds the agreement dialog. Its text links to two web pages, and its buttons either record
     * consent and continue or close every activity.
     */
    private void showUserAgreement() {
        //构建一个弹出框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_permission, null);
        TextView tvText = dialogView.findViewById(R.id.tvText);
        TextView tvRefuse = dialogView.findViewById(R.id.tvRefuse);
        TextView tvSure = dialogView.findViewById(R.id.tvSure);

        //设置dialog背景为透明色
        AlertDialog dialog = builder.create();
        if(!dialog.isShowing()){
            dialog.show();
        }
        dialog.getWindow().setGravity( Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setContentView(dialogView);
        // Not cancelable, so the back key cannot close it without a choice.
        dialog.setCancelable(false);


        SpannableStringBuilder spannableString = new SpannableStringBuilder();
                spannableString.append("你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");

        ClickableSpan userAgreementSpan = new  ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.i("ddddddddd", "用户服务协议");
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "https://api.service.example/file/aggrement.html");
                startActivity(intent);
            }
        };
        ClickableSpan privacySpan = new  ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.i("ddddddddd", "隐私政策");
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://api.service.example/file/privacy.html");
                startActivity(intent);
            }
        };
        // The offsets are character indices in the text above: 4–10 covers 《服务协议》 and 11–17 covers
        // 《隐私政策》, with the end exclusive. Changing the text means recounting them.
        spannableString.setSpan(userAgreementSpan, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvText.setText(spannableString);

        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());


        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FIRSTLOGIN is not written, so the dialog appears again on the next launch.
                AppManager.getAppManager().finishAllActivity();

            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting is remembered, then starts the permission request before the dialog
                // is dismissed.
                PreferencesUtils.putString(mContext, Constants.FIRSTLOGIN, "1");
                initPermission();
                dialog.dismiss();
            }
        });
    }


    /**
     * The forward to MPermissionUtils is what triggers the granted or denied callback from
     * initPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        MPermissionUtils.onRequestPermissionsResult(requestCode, permission, grantResults);
    }


    /**
     * Shows the remaining whole seconds and disables tvTime while counting, then shows "跳过" and
     * makes it clickable at the end.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvTime.setText("跳过");
            tvTime.setClickable(true);
        }

        @Override
        public void onTick(long l) {
            // Integer division drops the fraction, e.g. 2500 ms shows "2".
            tvTime.setText(l / 1000 + "");
            tvTime.setClickable(false);
        }

    }
}
