/*
 * Resolves the app's launcher activity from the package manager's launch intent, sets it up under
 * Robolectric and waits with Ui.settle until the first screen is steady. It then dumps that screen
 * twice: once as the texts Ui.texts finds in the decor view, and once as pixels drawn onto a
 * bitmap. If Ui.dialog reports a dialog, its texts are printed too, and it is painted over a
 * dimmed copy of the screen before the PNG is written.
 */
package com.belbenia.dingtaokeA;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (README): the backend replacement (started by AppTestRunner) and the launcher activity
 * named by the manifest, run under Robolectric until the first screen settles; prints the texts the
 * screen shows and writes target/start.png. Not part of the test suite.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest has no launcher entry, so the
        // next line would then fail with a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the named component is not an Activity, so a
        // wrong manifest entry fails here rather than inside buildActivity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Ui.settle();

        View screen = activity.getWindow().getDecorView();
        Dialog dialog = Ui.dialog();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : Ui.texts(screen)) {
            System.out.println("  " + text);
        }
        // createBitmap rejects a zero width or height, which a decor view that was never laid out
        // would report, so each side is at least 1 pixel; the canvas is filled white next because
        // a new ARGB_8888 bitmap starts transparent.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            System.out.println("Dialog:");
            for (String text : Ui.texts(top)) {
                System.out.println("  " + text);
            }
            // Alpha 0x66 is about 40% black, which dims the screen already drawn; the translate
            // then centres the dialog, e.g. a 480x800 screen and a 400x300 dialog give an offset
            // of (40, 250).
            canvas.drawColor(0x66000000);
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if the target directory does not exist.
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
