// Stand-in for SmartRefreshLayout 1.x: a small working replacement written for this project; only what the app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A footer shown at the bottom of the layout while it loads more. */
public interface RefreshFooter {
    View getView();
}
