// Stand-in for ImageWatcher: a small working replacement written for this project; only what the app calls.
package ch.ielse.view.imagewatcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The full-screen picture layer of the friend circle. Nothing in the app shows it (tapped pictures
 * open through ImagesListAdapter's viewer), so it stays hidden and keeps no settings.
 */
public class ImageWatcher extends FrameLayout {

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
    }

    public void setErrorImageRes(int resId) {
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
    }

    public void setLoader(Loader loader) {
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, String url, int pos);
    }

    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadFailed(Drawable errorDrawable);
    }
}
