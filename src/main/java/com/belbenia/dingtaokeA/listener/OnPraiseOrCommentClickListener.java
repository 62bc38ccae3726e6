/*
 * Two callbacks for a feed item's praise or comment tap, each given its position.
 */
package com.belbenia.dingtaokeA.listener;

/**
 * 朋友圈点赞、评论点击
 */
public interface OnPraiseOrCommentClickListener {
    void onPraiseClick(int position);

    void onCommentClick(int position);
}
