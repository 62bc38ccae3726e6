// Stand-in for LikeButton: a small working replacement written for this project; only what the app calls.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A star that is filled while liked. Taps go to the click listener the app sets; it sets the state. */
public class LikeButton extends ImageView {
    private boolean liked;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLiked(false);
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    public boolean isLiked() {
        return liked;
    }
}
