// Plain stand-in for the Tencent location SDK manager: each request delivers ONE fix (TencentLocation, from system properties) on the looper, unless removed first.
// The fix comes with the error code in the location.error setting (default 0, ERROR_OK); a nonzero code stands for a failed fix.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class TencentLocationManager {
    private static final TencentLocationManager instance = new TencentLocationManager();
    private final Set<TencentLocationListener> listeners = new HashSet<>();

    public static TencentLocationManager getInstance(Context context) {
        return instance;
    }

    /** Returns 0 (registered); the fix arrives on the main looper. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        return requestSingleFreshLocation(request, listener, Looper.getMainLooper());
    }

    public int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        listeners.add(listener);
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.remove(listener)) {
                    int error = Integer.getInteger("location.error", TencentLocation.ERROR_OK);
                    listener.onLocationChanged(new TencentLocation(), error, error == TencentLocation.ERROR_OK ? "OK" : "location.error");
                }
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }
}
