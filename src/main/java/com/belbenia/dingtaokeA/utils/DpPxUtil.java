/*
 * Converts dp to pixels by screen density, adding 0.5 to round; e.g. 3dp at density 1.5 gives 5.
 */
package com.belbenia.dingtaokeA.utils;

import android.content.Context;

public class DpPxUtil {

    public static int Dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
