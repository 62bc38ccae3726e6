// Stand-in for SmartRefreshLayout 1.x: a small working replacement written for this project; only what the app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A header shown at the top of the layout while it refreshes. */
public interface RefreshHeader {
    View getView();
}
