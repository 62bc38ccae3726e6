// Stand-in for Banner: a small working replacement written for this project; only what the app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
