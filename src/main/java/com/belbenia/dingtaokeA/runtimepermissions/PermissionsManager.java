/*
 * Handles runtime permission requests through one shared instance.
 * requestPermissionsIfNecessaryForResult answers at once when nothing is missing. Otherwise it
 * stores the missing names in the action, queues it and asks the system. The system's answer must
 * then be passed to notifyPermissionsChange, which feeds each result to every queued action. Both
 * methods are synchronized and share pendingActions.
 */
package com.belbenia.dingtaokeA.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限：缺少的权限向系统申请，结果由 Activity 的 onRequestPermissionsResult 转给
 * notifyPermissionsChange，再告诉等待中的 PermissionsResultAction
 */
public class PermissionsManager {
    private static final PermissionsManager instance = new PermissionsManager();
    /**
     * Actions still waiting for an answer; an action is removed once onResult returns true.
     */
    private final List<PermissionsResultAction> pendingActions = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return instance;
    }

    /**
     * 全部已授予时立即 onGranted；否则申请缺少的那些，等结果
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing, onGranted runs synchronously and the action is never queued.
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        // Only the missing names go into the action's set, so it waits for exactly those; e.g.
        // asking for camera and storage with camera held leaves {storage}.
        action.permissions.addAll(missing);
        pendingActions.add(action);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        Iterator<PermissionsResultAction> iterator = pendingActions.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction action = iterator.next();
            for (int i = 0; i < permissions.length; i++) {
                Permissions result = results[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
                // Once a result settles the action, it is removed and the rest of this batch is
                // skipped for it.
                if (action.onResult(permissions[i], result)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 等待权限结果的回调：全部授予时 onGranted，任一被拒时 onDenied
     */
    public abstract static class PermissionsResultAction {
        private final Set<String> permissions = new HashSet<>();

        public abstract void onGranted();

        public abstract void onDenied(String permission);

        /**
         * @return 是否已有结论（之后不再等待）
         */
        final boolean onResult(String permission, Permissions result) {
            // Names the action never asked for return false. An answered name leaves the set, the
            // first denial calls onDenied at once, and onGranted runs only when the set empties.
            // E.g. waiting for {camera, storage}: camera granted returns false, then storage
            // granted returns true.
            if (!permissions.remove(permission)) {
                return false;
            }
            if (result == Permissions.DENIED) {
                onDenied(permission);
                return true;
            }
            if (permissions.isEmpty()) {
                onGranted();
                return true;
            }
            return false;
        }
    }
}
