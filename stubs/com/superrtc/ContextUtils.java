// Plain stand-in for the Hyphenate RTC ContextUtils: hands out the running application's context.
package com.superrtc;

import android.app.ActivityThread;
import android.content.Context;

public class ContextUtils {
    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
