/*
 * Base for the app's fragments. onCreateView inflates the subclass layout and creates a
 * per-fragment RxManager. It then builds the presenter and model from the subclass's first and
 * second type arguments and runs the initPresenter and initView hooks, in that order. onDestroy
 * clears both the fragment's RxManager and, through the presenter's own onDestroy, the
 * presenter's, so bus listeners registered through either stop with the fragment. The other
 * methods are small helpers that act through the hosting activity.
 */
package com.superpeer.base_libs.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.superpeer.base_libs.baserx.RxManager;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.TUtil;
import com.superpeer.base_libs.utils.ToastUitl;

/**
 * 所有 Fragment 的基类：按泛型参数创建 Presenter 和 Model
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    protected View rootView;
    public T mPresenter;
    public E mModel;
    public RxManager mRxManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself; passing the container still lets the layout's root parameters resolve.
        rootView = inflater.inflate(getLayoutResource(), container, false);
        mRxManager = new RxManager();
        // Indexes 0 and 1 follow the declaration order BaseFragment<T, E>. Either result is null
        // when the subclass extends this class raw or the type cannot be instantiated, so later
        // code must allow for null.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            // Set before initPresenter runs, so that hook can already use the context.
            mPresenter.mContext = getActivity();
        }
        initPresenter();
        initView(rootView);
        return rootView;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView(View rootView);

    /**
     * Fragment 不加统一标题栏（标题在各自布局里），子类可以声明
     */
    protected boolean hasHeadTitle() {
        return false;
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A resource id of 0 means the platform dimension was not found, and the height is then
        // reported as 0.
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 性别 "2" 为男（应用以 "GENDER" 保存性别）
     */
    public boolean isMan() {
        // Putting the constant first keeps a missing preference (null) as false instead of
        // throwing.
        return "2".equals(PreferencesUtils.getString(getActivity(), "GENDER"));
    }

    public void showShortToast(String text) {
        ToastUitl.showShort(getActivity(), text);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView never ran, for example when the view was never created.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
