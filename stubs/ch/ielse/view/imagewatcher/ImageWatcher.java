// Stand-in for ImageWatcher: a small working replacement written for this project; only what the app calls.
package ch.ielse.view.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Covers its parent with a tapped picture: shown at once from the tapped view, then from the loader.
 * A tap or back hides it; a long press goes to the listener.
 */
public class ImageWatcher extends FrameLayout {
    private final ImageView image;
    private int errorImageRes;
    private Loader loader;
    private OnPictureLongPressListener longPressListener;
    private String url;
    private int position;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        image.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longPressListener != null) {
                    longPressListener.onPictureLongPress(image, url, position);
                }
                return true;
            }
        });
    }

    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
    }

    public void setErrorImageRes(int resId) {
        errorImageRes = resId;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        longPressListener = listener;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    /** Shows the picture of the tapped view i; imageGroup holds the views by their index in urls. */
    public boolean show(ImageView i, SparseArray<ImageView> imageGroup, List<String> urls) {
        position = imageGroup.keyAt(imageGroup.indexOfValue(i));
        url = urls.get(position);
        image.setImageDrawable(i.getDrawable());
        setVisibility(VISIBLE);
        bringToFront();
        if (loader != null) {
            loader.load(getContext(), url, new LoadCallback() {
                @Override
                public void onResourceReady(Drawable resource) {
                    image.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    image.setImageResource(errorImageRes);
                }
            });
        }
        return true;
    }

    /** Hides the picture if shown; true when back was used for that. */
    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        setVisibility(GONE);
        return true;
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
