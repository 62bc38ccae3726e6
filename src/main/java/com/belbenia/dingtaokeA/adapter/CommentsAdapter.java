/*
 * Binds Comments into item_comments rows, filling avatar, nick and content, and adds a highlighted
 * "回复 nick :" prefix when a comment replies to another. The replied-to nick is found by scanning
 * this adapter's own data for the comment whose id equals the parent id. Avatar taps are
 * registered as child clicks for the owner to handle.
 */
package com.belbenia.dingtaokeA.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Comments;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class CommentsAdapter extends BaseQuickAdapter<Comments, CommentsAdapter.ViewHolder> {
    public CommentsAdapter(@Nullable List<Comments> data) {
        super(R.layout.item_comments, data);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, Comments item) {
        //回复的人
        if (!item.getParentCommentID().equals("0")) {
            // A parent id of "0" marks a top-level comment. If no comment in the data has the
            // parent id, nick stays empty and the prefix shows no name.
            String nick = "";
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).getId().equals(item.getParentCommentID())) {
                    nick = getData().get(i).getNick();
                    break;
                }
            }
            // The nick is wrapped in a font color tag and rendered by Html.fromHtml, so characters
            // in the nick are read as HTML.
            String str = "回复 <font color='#F6BF22'>" + nick + "</font> : ";
            helper.tvReplyNick.setVisibility(View.VISIBLE);
            helper.tvReplyNick.setText(Html.fromHtml(str));
        } else {
            helper.tvReplyNick.setVisibility(View.GONE);
        }

        if (item.getAvatar() != null) {
            Glide.with(mContext).load(item.getAvatar()).into(helper.qmImageAvatar);
        }
        helper.tvNick.setText(item.getNick());
        helper.tvContent.setText(item.getContent());
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is reused only at
        // the same position.
        return position;
    }

    class ViewHolder extends BaseViewHolder {
        TextView tvNick;
        TextView tvContent;
        TextView tvReplyNick;
        QMUIRadiusImageView qmImageAvatar;

        public ViewHolder(View view) {
            super(view);
            tvNick = view.findViewById(R.id.tvNick);
            tvContent = view.findViewById(R.id.tvContent);
            tvReplyNick = view.findViewById(R.id.tvReplyNick);
            qmImageAvatar = view.findViewById(R.id.qmImageAvatar);

            // Avatar taps go to the adapter's item child click listener with the row position.
            addOnClickListener(R.id.qmImageAvatar);
        }
    }
}
