/*
 * Shows the settings screen: three rows open the password reset, feedback and about screens, and
 * the exit text logs the user out. initView binds the views and only then attaches the click
 * handlers, because initListener needs the views non-null. No presenter is used, so initPresenter
 * is empty.
 */
package com.belbenia.dingtaokeA.activity.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.aboutWe.AboutWeActivity;
import com.belbenia.dingtaokeA.activity.feedback.FeedBackActivity;
import com.belbenia.dingtaokeA.activity.login.LoginActivity;
import com.belbenia.dingtaokeA.activity.resetpwd.ReSetPwdActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.constant.Constants;
import com.hyphenate.chat.EMClient;
import com.lzf.easyfloat.EasyFloat;
import com.superpeer.base_libs.base.AppManager;
import com.superpeer.base_libs.utils.PreferencesUtils;

public class SettingActivity extends BaseActivity {
    private LinearLayout llEditPwd;
    private LinearLayout llFeedBack;
    private LinearLayout llAbout;
    private TextView tvExit;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setStatusBarColor(this, Color.parseColor("#1b1b1b"));
        llEditPwd = findViewById(R.id.llEditPwd);
        llFeedBack = findViewById(R.id.llFeedBack);
        llAbout = findViewById(R.id.llAbout);
        tvExit = findViewById(R.id.tvExit);
        initListener();
    }

    private void initListener() {
        llEditPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ReSetPwdActivity.class);
            }
        });
        llFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(FeedBackActivity.class);
            }
        });

        llAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AboutWeActivity.class);
            }
        });

        // Logout runs in this order: the stored session values are cleared, the app-wide floating
        // window is hidden, the chat client logs out, the activities held by AppManager are
        // finished, and the login screen is started last so that it is not among those finished.
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Token, chat id, user info, gender, auto-login flag and gift info are overwritten
                // with empty strings rather than removed. Anything reading these keys afterwards
                // finds "" instead of the old account's values.
                PreferencesUtils.putString(mContext, Constants.TOKEN, "");
                PreferencesUtils.putString(mContext, Constants.IMID, "");
                PreferencesUtils.putString(mContext, "USER_INFO", "");
                PreferencesUtils.putString(mContext, Constants.GENDER, "");
                PreferencesUtils.putString(mContext, Constants.AUTOLOGIN, "");
                PreferencesUtils.putString(mContext, "GIFTINFO", "");
                EasyFloat.hideAppFloat();

                // The chat session ends here as well, so the login screen opens with both the
                // stored values and the chat client logged out.
                EMClient.getInstance().logout(true);

                AppManager.getAppManager().finishAllActivity();
                startActivity(LoginActivity.class);

            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
