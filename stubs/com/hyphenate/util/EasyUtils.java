// Plain stand-in for the Hyphenate IM SDK's EasyUtils: written for this project; only the members the app calls.
package com.hyphenate.util;

import android.app.Activity;
import android.content.Context;

public class EasyUtils {
    /** Whether this activity is the only one in its task (it is the task's root). */
    public static boolean isSingleActivity(Context context) {
        return ((Activity) context).isTaskRoot();
    }
}
