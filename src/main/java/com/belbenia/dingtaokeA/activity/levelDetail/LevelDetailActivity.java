/*
 * Shows the level-privilege screen: it sets a white status bar with dark icons, then reads the
 * user's level string and picks the friend-limit text and, above level 10, a gold background.
 */
package com.belbenia.dingtaokeA.activity.levelDetail;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.base.BaseActivity;

public class LevelDetailActivity extends BaseActivity {

    private TextView tvFriendCount;
    private ImageView ivBg;


    @Override
    public int getLayoutId() {
        return R.layout.activity_level_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        setAndroidNativeLightStatusBar(this, true);
        setHeadTitle("等级特权");

        tvFriendCount = findViewById(R.id.tvFriendCount);
        ivBg = findViewById(R.id.ivBg);

        // The level string is parsed again in each branch, and a non-numeric value throws
        // NumberFormatException. Above 10 the text is set but the view is hidden, so only the gold
        // background shows.
        if (Integer.parseInt(getUserInfo().getUlevel()) > 10) {
            tvFriendCount.setVisibility(View.GONE);
            ivBg.setImageResource(R.mipmap.bg_level_gold);
            tvFriendCount.setText("无限制添加好友");

        } else if (Integer.parseInt(getUserInfo().getUlevel()) == 1) {
            tvFriendCount.setText(Html.fromHtml("可添加<font color='#F6EEC2'>" + 10 + "</font>个好友"));
        } else if (Integer.parseInt(getUserInfo().getUlevel()) == 2) {
            tvFriendCount.setText(Html.fromHtml("可添加<font color='#F6EEC2'>" + 20 + "</font>个好友"));
        } else {
            // Levels 3 to 10 and any level below 1 land here: level 5 gives (5-2)*5+20 = 35, level
            // 10 gives 60 and level 0 gives 10.
            int count = (Integer.parseInt(getUserInfo().getUlevel()) - 2) * 5 + 20;
            tvFriendCount.setText(Html.fromHtml("可添加<font color='#F6EEC2'>" + count + "</font>个好友"));
        }
    }
}
