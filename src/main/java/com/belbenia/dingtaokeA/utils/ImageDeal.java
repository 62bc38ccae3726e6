/*
 * Decodes an image file, re-encodes it as JPEG at quality 60 and returns the bytes as Base64 text,
 * or null when the file cannot be decoded.
 */
package com.belbenia.dingtaokeA.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageDeal {

    /**
     * 图片文件压缩后转为Base64字符串
     */
    public static String bitmapToString(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
