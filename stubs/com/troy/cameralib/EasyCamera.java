// Stand-in for EasyCamera: a small working replacement written for this project; only what the app calls.
package com.troy.cameralib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture with the device's camera app (request code 10). getOutput writes the picture the
 * camera hands back to the file given to create and returns that file's address.
 */
public class EasyCamera {
    public static final int REQUEST_CAPTURE = 10;
    private static Uri pendingOutput;
    private final Uri output;

    private EasyCamera(Uri output) {
        this.output = output;
    }

    public static EasyCamera create(Uri output) {
        return new EasyCamera(output);
    }

    /** The camera app frames the picture itself. */
    public EasyCamera withViewRatio(float ratio) {
        return this;
    }

    /** The camera app frames the picture itself. */
    public EasyCamera withMarginCameraEdge(int marginLeftRight, int marginTop) {
        return this;
    }

    public void start(Activity activity) {
        pendingOutput = output;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
    }

    public static Uri getOutput(Intent data) {
        Bitmap picture = data.getParcelableExtra("data");
        try (FileOutputStream out = new FileOutputStream(pendingOutput.getPath())) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return pendingOutput;
    }
}
