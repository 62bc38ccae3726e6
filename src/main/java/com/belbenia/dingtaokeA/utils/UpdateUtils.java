/*
 * Checks the server for a newer app version and, when one exists, starts a download through
 * AllenVersionChecker. Each getInstance call builds a fresh object. update stores the toast and
 * loading flags and then subscribes, so the request's loading dialog follows the flag. The reply
 * passes a status check and a version comparison before the download builder is made, and a forced
 * release adds a listener that closes every activity.
 */
package com.belbenia.dingtaokeA.utils;

import android.app.Activity;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.superpeer.base_libs.base.AppManager;
import com.superpeer.base_libs.baserx.RxManager;
import com.superpeer.base_libs.baserx.RxSchedulers;
import com.superpeer.base_libs.utils.AppUtils;
import com.superpeer.base_libs.utils.ToastUitl;

import rx.Subscription;
import rx.functions.Func1;

/**
 * 软件更新工具类
 */

public class UpdateUtils {
    private Activity activity;

    private UpdateUtils(Activity activity) {
        this.activity = activity;
    }

    public static UpdateUtils getInstance(Activity activity) {
        // Not a singleton: each call returns a new instance bound to the given activity.
        return new UpdateUtils(activity);
    }

    private boolean isShowLoading;
    private boolean showToast;


    /**
     * 检测更新信息
     *
     * @param showToast     :是否显示提示，
     * @param isShowLoading :是否显示加载框，
     */
    public void update(boolean showToast, boolean isShowLoading) {
        // Set before subscribing, because subscribeUpdate reads isShowLoading when it builds the
        // subscriber.
        this.isShowLoading = isShowLoading;
        this.showToast = showToast;
        // A new RxManager is made on each call; the earlier one is only replaced, not cleared
        // here.
        mRxManage = new RxManager();
        mRxManage.add(subscribeUpdate());
    }

    //默认检测更新信息
    public void update() {
        // Same flow as update(false, false).
        this.isShowLoading = false;
        this.showToast = false;
        mRxManage = new RxManager();
        mRxManage.add(subscribeUpdate());
    }


    private RxManager mRxManage;
    // Subscribed from update(), once the activity and both flags are set.
    private Subscription subscribeUpdate() {
        return Api.getInstance().service.update()
            .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                @Override
                public BaseBeanResult call(BaseBeanResult homeBeanResult) {

                    return homeBeanResult;
                }
            })
            .compose(RxSchedulers.<BaseBeanResult>io_main())
            .subscribe(new RxSubscriber<BaseBeanResult>(activity, isShowLoading) {
                @Override
                protected void _onNext(BaseBeanResult t) {

                    update(activity, t);
                }

                @Override
                protected void _onError(String message) {

                }
            });
    }

    private void update(final Activity activity, BaseBeanResult updateBean) {
        try {
            // Only status "1" counts as a valid reply; anything else ends the check silently.
            if (updateBean == null || !"1".equals(updateBean.getStatus()))
                return;
            int version = AppUtils.getLocalVersion(activity);
            int remote = updateBean.getData().getVersion();
            // Example: local 12 with remote 13 goes on to the download, while local 13 with remote
            // 13 stops here.
            if (version >= remote) {
                //当前版本为最新版本
                if (showToast) {
                    ToastUitl.showShort(activity, "当前版本为最新版本");
                }
                return;
            }
            toUpdate(activity, updateBean);
        } catch (Exception e) {
            // Any exception, such as one from a null data object, is printed and ends the check.
            e.printStackTrace();
        }

    }

    private void toUpdate(final Activity activity, BaseBeanResult bean) {
        try {
            // Download-only mode: the library receives just the URL and title, and no version
            // data.
            DownloadBuilder builder = AllenVersionChecker
                    .getInstance()
                    .downloadOnly(
                            UIData.create()
                                    .setTitle("有新版本更新啦！")
                                    .setContent("")
                                    .setDownloadUrl(bean.getData().getDownloadUrl())
                    );
            builder.excuteMission(activity);
            builder.setForceRedownload(true);
            //强制升级才有的监听
            if (bean.getData().isNew()) {
                builder.setForceUpdateListener(new ForceUpdateListener() {
                    @Override
                    public void onShouldForceUpdate() {
                        // Closes every activity that AppManager tracks.
                        AppManager.getAppManager().finishAllActivity();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
