/*
 * Holds a presenter's context, view and model. setVM stores both before calling the onStart hook,
 * so overrides can rely on them, and onDestroy clears the presenter's own RxManager.
 */
package com.superpeer.base_libs.base;

import android.content.Context;

import com.superpeer.base_libs.baserx.RxManager;

public class BasePresenter<V, M> {
    public Context mContext;
    public V mView;
    public M mModel;
    public RxManager mRxManage = new RxManager();

    public void setVM(V v, M m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
