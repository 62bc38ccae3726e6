/*
 * Starts a direct call to the given number; FLAG_ACTIVITY_NEW_TASK lets startActivity work when
 * the context is not an Activity.
 */
package com.superpeer.base_libs.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ConstantsUtils {
    /**
     * 拨打电话（需 CALL_PHONE 权限）
     */
    public static void callPhone(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
