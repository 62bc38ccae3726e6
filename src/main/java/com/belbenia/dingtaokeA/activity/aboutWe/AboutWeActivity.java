/*
 * Shows an about screen: it fills a version label from the package manager, turns a fixed two-part
 * footer text into two clickable white links, and makes a row start an update check. Each link
 * opens WebActivity with a page title and address. All setup happens in initView, which ends by
 * calling initListener, so the views are bound before the update row's listener is attached.
 */
package com.belbenia.dingtaokeA.activity.aboutWe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.WebActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.utils.UpdateUtils;

public class AboutWeActivity extends BaseActivity {
    private TextView tvAgree;
    private TextView tvVersionName;
    private LinearLayout ll_update;


    @Override
    public int getLayoutId() {
        return R.layout.activity_about_we;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        tvAgree = findViewById(R.id.tvAgree);
        setStatusBarColor(this, Color.parseColor("#1b1b1b"));
        tvVersionName = findViewById(R.id.tvVersionName);
        ll_update = findViewById(R.id.ll_update);
        //获取版本号
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            // Flag 0 asks for the basic PackageInfo with no extra sections, which is enough to
            // read versionName.
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = pi.versionName;
        tvVersionName.setText(versionName);

        //服务协议|隐私政策 TextView设置颜色和点击
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("服务协议|隐私政策");

        // Each link's onClick starts WebActivity and passes the page title and address under the
        // extra keys "title" and "url".
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //服务协议
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "https://api.app.example/file/aggrement.html");
                startActivity(intent);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //隐私政策
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://api.app.example/file/privacy.html");
                startActivity(intent);
            }
        };

        // Offsets follow the nine-character text, and the end index is exclusive: 0–4 covers 服务协议,
        // index 4 is the separator, and 5–9 covers 隐私政策. Any change to the text means recomputing
        // these bounds.
        spannableString.setSpan(agreementSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The white color spans use the same ranges as the clickable spans, so the separator keeps
        // the TextView's own color.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAgree.setText(spannableString);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        initListener();
    }

    private void initListener() {
        ll_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires mContext to be an Activity. The two true flags are handed to
                // UpdateUtils as they are.
                UpdateUtils.getInstance((Activity) mContext).update(true,true);
            }
        });
    }
}
