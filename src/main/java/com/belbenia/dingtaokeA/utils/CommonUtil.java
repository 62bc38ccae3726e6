/*
 * Writes a bitmap as a full-quality JPEG named fileName.jpg into the app's external pictures
 * directory, or into internal files when that directory is null. It then asks the media scanner to
 * index the file and toasts the path.
 */
package com.belbenia.dingtaokeA.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.superpeer.base_libs.utils.ToastUitl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CommonUtil {

    /**
     * 把图片保存为相册目录下的 fileName.jpg
     */
    public static void saveBitmap2file(Bitmap bitmap, Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, fileName + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUitl.showShort(context, "保存失败");
            // On a write error the toast reports failure and the scan broadcast is skipped.
            return;
        }
        // 通知相册刷新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUitl.showShort(context, "已保存到" + file.getAbsolutePath());
    }
}
