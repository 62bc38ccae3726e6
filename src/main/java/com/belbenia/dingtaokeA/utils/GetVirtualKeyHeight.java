/*
 * Estimates the navigation bar height as the real display height minus the usable display height.
 */
package com.belbenia.dingtaokeA.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 底部虚拟按键高度
 */
public class GetVirtualKeyHeight {

    /**
     * 虚拟按键占用屏幕时返回其高度，否则返回0
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        // Only an Activity gives access to the window manager here, so other contexts return 0.
        if (!(context instanceof Activity)) {
            return 0;
        }
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // E.g. real 2340 and usable 2208 pixels give 132; the max keeps the result from going
        // below 0.
        return Math.max(real.heightPixels - usable.heightPixels, 0);
    }
}
