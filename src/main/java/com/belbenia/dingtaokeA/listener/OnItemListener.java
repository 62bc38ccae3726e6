/*
 * Callback for a tapped list item, given the item's position.
 */
package com.belbenia.dingtaokeA.listener;

/**
 * 列表条目点击
 */
public interface OnItemListener {
    void onItem(int position);
}
