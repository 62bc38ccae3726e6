/*
 * Shows a short toast with the given context and text.
 */
package com.superpeer.base_libs.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUitl {
    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
