/*
 * Base for the app's screens: onCreate sets up shared state, can wrap the subclass layout in a
 * common header bar, then gets a presenter and model and hands control to the subclass hooks. The
 * hooks always run in a fixed order, so each can rely on what came before it:
 * doBeforeSetcontentView, getLayoutId with the content view, presenter and model assignment,
 * initPresenter, then initView. The header and status bar helpers act on the window and on views
 * from base_head_title. The remaining helpers read user flags from preferences. onDestroy removes
 * the activity from AppManager and clears the RxManager and presenter.
 */
package com.belbenia.dingtaokeA.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.BaseData;
import com.belbenia.dingtaokeA.constant.Constants;
import com.google.gson.Gson;
import com.superpeer.base_libs.base.AppManager;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.baserx.RxManager;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.TUtil;
import com.superpeer.base_libs.utils.ToastUitl;

/**
 * 所有 Activity 的基类：按泛型参数创建 Presenter 和 Model，可带统一的标题栏
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public T mPresenter;
    public E mModel;
    /**
     * Set to this activity before any hook runs, so subclasses may use it from
     * doBeforeSetcontentView on.
     */
    public Context mContext;
    /**
     * One per activity, created before the hooks and cleared in onDestroy.
     */
    public RxManager mRxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mRxManager = new RxManager();
        AppManager.getAppManager().addActivity(this);
        // Runs before setContentView, so findViewById and the header helpers find no views here
        // yet.
        doBeforeSetcontentView();
        if (hasHeadTitle()) {
            // With a header, base_head_title becomes the content view and the subclass layout is
            // inflated into its base_content container; attachToRoot true adds it there directly.
            setContentView(R.layout.base_head_title);
            LayoutInflater.from(this).inflate(getLayoutId(), findViewById(R.id.base_content), true);
            // By default the back icon closes the screen; setLeftIcon changes only its image, not
            // this listener.
            findViewById(R.id.base_iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            setContentView(getLayoutId());
        }
        // Indices 0 and 1 follow the order of the type parameters T and E. The presenter is
        // null-checked here and in onDestroy, so code around it tolerates a missing presenter.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        // Both hooks run only after mPresenter and mModel are assigned and the layout is in place.
        initPresenter();
        initView();
    }

    /**
     * setContentView 之前调用，子类在这里读取 intent 等
     */
    protected void doBeforeSetcontentView() {
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    /**
     * Return false to use the subclass layout alone, without the header wrapper.
     */
    protected boolean hasHeadTitle() {
        return true;
    }

    /**
     * This method and the toolbar helpers below look up ids from base_head_title, so use them only
     * when hasHeadTitle returns true or the subclass layout defines the same ids.
     */
    public void setHeadTitle(String title) {
        ((TextView) findViewById(R.id.base_tv_title)).setText(title);
    }

    /**
     * Shows the right-hand text and returns the view so the caller can attach a click listener.
     */
    public TextView setToolBarViewStubText(String text) {
        TextView textView = findViewById(R.id.base_tv_right);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    public ImageView setToolBarViewStubImageRes(int resId) {
        ImageView imageView = findViewById(R.id.base_iv_right);
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
        return imageView;
    }

    public void setToolbarBackgroundColor(int color) {
        findViewById(R.id.toolbar).setBackgroundColor(color);
    }

    public void setLeftIcon(int resId) {
        ((ImageView) findViewById(R.id.base_iv_back)).setImageResource(resId);
    }

    /**
     * 状态栏透明，布局延伸到状态栏下面
     */
    public void setStatusBarTransparent() {
        // Replaces all current system UI flags with these two, letting content draw under the
        // status bar; the next line removes the bar's own color.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * 状态栏文字颜色：dark 为深色
     */
    public void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        // Overwrites every system UI flag, so calling it after setStatusBarTransparent drops the
        // two layout flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    /**
     * 同上，但保留透明状态栏的布局标志
     */
    public void setAndroidNativeLightStatusBar2(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Example: with flags LAYOUT_FULLSCREEN | LAYOUT_STABLE, dark true adds LIGHT_STATUS_BAR
        // to both, and dark false clears only that bit and leaves the other two.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public int getStatusBarHeight() {
        // Looks the framework dimension up by name; getIdentifier returns 0 when it is absent, and
        // the method then returns 0 instead of a pixel size.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public void showShortToast(String text) {
        ToastUitl.showShort(this, text);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        // The result comes back in onActivityResult with the same requestCode.
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * 登录后保存在 "USER_INFO" 里的用户信息，没有或解析失败时为 null
     */
    public BaseData getUserInfo() {
        try {
            // Builds a new Gson on each call; the stored JSON must use BaseData's field names, and
            // its key "new" lands in isNew.
            return new Gson().fromJson(PreferencesUtils.getString(this, "USER_INFO"), BaseData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 性别 "2" 为男
     */
    public boolean isMan() {
        // With the constant first, a null value from preferences yields false instead of throwing.
        return "2".equals(PreferencesUtils.getString(this, Constants.GENDER));
    }

    /**
     * 已通过视频认证（我的页面保存的 "isVideo_cert" 为 "1"）
     */
    public boolean isVideo_cert() {
        // Same literal-first comparison, so a null stored value also gives false.
        return "1".equals(PreferencesUtils.getString(this, "isVideo_cert"));
    }

    @Override
    protected void onDestroy() {
        // super runs first, then the activity leaves AppManager, its RxManager is cleared, and the
        // presenter, if any, gets onDestroy.
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
        mRxManager.clear();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
