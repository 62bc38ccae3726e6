/*
 * Looks up the system status_bar_height dimension by name and returns its pixel size, or 0 when
 * the resource id is not found.
 */
package com.belbenia.dingtaokeA.utils;

import android.content.Context;

public class Utils {

    /**
     * 状态栏高度
     */
    public static int calcStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
