/*
 * Reads this app's own versionCode from the package manager; the checked not-found case is printed
 * and turned into 0.
 */
package com.superpeer.base_libs.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    /**
     * 当前安装版本的 versionCode，取不到时为 0
     */
    public static int getLocalVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
