// Stand-in for the version checker library: a small working replacement written for this project; only what the app calls.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the update dialog. Confirming downloads the address into the cache folder (again each time
 * when forced to); turning it down tells the force-update listener, if one is set by then.
 */
public class DownloadBuilder {
    private final UIData uiData;
    private boolean forceRedownload;
    private ForceUpdateListener forceUpdateListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        forceUpdateListener = listener;
        return this;
    }

    public void excuteMission(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setCancelable(false)
                .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context, new File(context.getCacheDir(), "update.apk"));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (forceUpdateListener != null) {
                            forceUpdateListener.onShouldForceUpdate();
                        }
                    }
                })
                .show();
    }

    private void download(final Context context, final File file) {
        if (file.exists() && !forceRedownload) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                Request request = new Request.Builder().url(uiData.getDownloadUrl()).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                        done = true;
                    }
                } catch (IOException e) {
                    done = false;
                }
                // Only a toast reports the outcome; unlike the real version checker library, which
                // goes on to open the system installer for the downloaded APK, nothing installs
                // the file, and an already present file with forceRedownload off gives no message
                // at all.
                final String shown = done ? "下载完成" : "下载失败";
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, shown, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
