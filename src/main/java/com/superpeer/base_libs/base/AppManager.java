/*
 * Keeps a shared stack of activities that callers register and unregister, and finishes either all
 * of them or those of one exact class.
 */
package com.superpeer.base_libs.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理已打开的 Activity
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        // Iterates a copy so the stack can change during the loop, e.g. through removeActivity;
        // subclasses of cls are not matched.
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            activity.finish();
        }
        activityStack.clear();
    }
}
