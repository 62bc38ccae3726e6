/*
 * Subclasses XRecyclerView so that every constructor path, whether the view is created in code or
 * from XML, runs initConfig, which keeps the Context and sets the load-more progress style to 0.
 */
package com.belbenia.dingtaokeA.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NewRecyclerView extends XRecyclerView {

    private Context context;

    public NewRecyclerView(Context context) {
        super(context);
        initConfig(context);
    }

    public NewRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initConfig(context);
    }

    public NewRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initConfig(context);
    }

    private void initConfig(Context context) {
        this.context = context;
        setLoadingMoreProgressStyle(0);
    }

}
