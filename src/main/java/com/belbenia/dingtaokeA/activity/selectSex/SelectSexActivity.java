/*
 * Lets a new user pick a gender and submit it, or back out to login. Tapping either image swaps
 * both icons and records the code that tvNext sends as the "gender" key through the presenter.
 * showUpdateDetail receives the server reply, and on success it saves the code locally and opens
 * the main screen. The back button instead clears the stored session, logs out of chat, closes
 * every activity and opens login.
 */
package com.belbenia.dingtaokeA.activity.selectSex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.login.LoginActivity;
import com.belbenia.dingtaokeA.activity.main.MainActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.constant.Constants;
import com.hyphenate.chat.EMClient;
import com.superpeer.base_libs.base.AppManager;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.ToastUitl;

/**
 * 选择性别
 */
public class SelectSexActivity extends BaseActivity<SelectSexPresenter, SelectSexModel> implements View.OnClickListener, SelectSexContract.View {

    private ImageView ivMan, ivWuMan;
    private TextView tvNext;
    /**
     * Starts at "1", the same code that tapping ivWuMan sets, so submitting without a tap sends
     * "1".
     */
    private String sex="1";
    private ImageView ivLeft;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_sex;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        ivMan = findViewById(R.id.ivMan);
        ivWuMan = findViewById(R.id.ivWuMan);
        tvNext = findViewById(R.id.tvNext);
        ivLeft = findViewById(R.id.ivLeft);

        ivMan.setOnClickListener(this);
        ivWuMan.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        ivLeft.setOnClickListener(this);

        // With a transparent status bar the layout draws under it, so the root view is padded down
        // by the status bar height.
        setStatusBarTransparent();
        ViewGroup rootView = getWindow().getDecorView().findViewById(R.id.rootView);
        rootView.setPadding(0,getStatusBarHeight(),0,0);
    }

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                // The token, IM id and cached user info are blanked before the chat logout, so the
                // login screen starts with no saved session.
                PreferencesUtils.putString(mContext, Constants.TOKEN, "");
                PreferencesUtils.putString(mContext, Constants.IMID, "");
                PreferencesUtils.putString(mContext, "USER_INFO", "");
                EMClient.getInstance().logout(true);
                // Every activity is finished before login starts, so the back stack holds only the
                // login screen.
                AppManager.getAppManager().finishAllActivity();
                startActivity(LoginActivity.class);
                break;
            case R.id.tvNext:
                BaseBody info=new BaseBody();
                info.setKey("gender");
                info.setValue(sex);
                mPresenter.updateInfo(info);
                break;
            case R.id.ivMan:
                ivMan.setImageResource(R.mipmap.man_pressed);
                ivWuMan.setImageResource(R.mipmap.woman);
                sex="2";
                break;
            case R.id.ivWuMan:
                ivMan.setImageResource(R.mipmap.man);
                ivWuMan.setImageResource(R.mipmap.wuman_pressed);
                sex="1";
                break;
        }
    }

    @Override
    public void showUpdateDetail(BaseBeanResult result) {
        // The server message is shown whatever the status, and only status "1" counts as success,
        // which stores the chosen code and replaces this screen with MainActivity.
        if (null!=result){
            if (null!=result.getMessage()){
                ToastUitl.showShort(mContext,result.getMessage());
            }
            if ("1".equals(result.getStatus())){
                PreferencesUtils.putString(mContext,Constants.GENDER,sex);
                finish();
                startActivity(MainActivity.class);
            }
        }
    }
}
