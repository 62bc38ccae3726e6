/*
 * Binds Circles posts into feed rows. Each row shows the author header, text, address, relative
 * time, a picture grid, a strip of praise avatars and a nested comment list. Every bind builds new
 * ImagesAvatarAdapter, ImagesListAdapter and CommentsAdapter instances for the row's inner
 * RecyclerViews. The ViewHolder registers child taps. setmOnPraiseOrCommentClickListener forwards
 * like and comment taps, comment row taps go to CommentsItemClickListener, and comment avatar taps
 * open UserInfoDetailActivity. isOneSelf decides whether rows show the delete label.
 */
package com.belbenia.dingtaokeA.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.userinfodetail.UserInfoDetailActivity;
import com.belbenia.dingtaokeA.bean.Circles;
import com.belbenia.dingtaokeA.bean.Comments;
import com.belbenia.dingtaokeA.bean.Praises;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.listener.OnPraiseOrCommentClickListener;
import com.belbenia.dingtaokeA.utils.DateUtils;
import com.belbenia.dingtaokeA.widget.CircleImageView;
import com.like.LikeButton;
import com.superpeer.base_libs.utils.PreferencesUtils;

import ch.ielse.view.imagewatcher.ImageWatcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FriendCircleAdapter extends BaseQuickAdapter<Circles, FriendCircleAdapter.ViewHolder> {

    /**
     * May be null; it is checked at tap time, so comment taps are ignored until it is set.
     */
    private CommentsItemClickListener commentsItemClickListener;
    /**
     * Read in convert, so a change shows only on rows bound after it.
     */
    private boolean isOneSelf = false;

    public FriendCircleAdapter() {
        super(R.layout.item_friend_circle);
    }

    /**
     * Tapped pictures already open full screen through ImagesListAdapter, so these are not kept.
     */
    public FriendCircleAdapter(Context context, RecyclerView recyclerView, ImageWatcher imageWatcher) {
        this();
    }

    /**
     * Praise and comment taps in a row go to the listener with the row's position.
     */
    public void setmOnPraiseOrCommentClickListener(final OnPraiseOrCommentClickListener listener) {
        // Installs this adapter's single item child click listener, replacing any set before. Of
        // the registered ids, only likeButton and ivComment are forwarded; taps on ivAvatar,
        // ivMore and tvDelete go nowhere through it.
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.likeButton) {
                    listener.onPraiseClick(position);
                } else if (view.getId() == R.id.ivComment) {
                    listener.onCommentClick(position);
                }
            }
        });
    }

    public boolean isOneSelf() {
        return isOneSelf;
    }

    public void setOneSelf(boolean oneSelf) {
        isOneSelf = oneSelf;
    }

    public void setCommentsItemClickListener(CommentsItemClickListener commentsItemClickListener) {
        this.commentsItemClickListener = commentsItemClickListener;
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, Circles item) {
        if (isOneSelf) {
            helper.tvDelete.setVisibility(View.VISIBLE);
        } else {
            helper.tvDelete.setVisibility(View.GONE);
        }

        // Null header fields are skipped, so their views keep whatever text or image they already
        // had.
        if (item.getAvatar() != null)
            Glide.with(mContext).load(item.getAvatar()).into(helper.ivAvatar);

        if (item.getNick() != null)
            helper.tvNick.setText(item.getNick());

        // Level 3 shows as "VIP3", and age 25 as "25岁".
        helper.tvUserLevel.setText("VIP" + item.getLevel());
        helper.tvUserAge.setText(item.getAge() + "岁");

        if (item.getCity() != null)
            helper.tvUserAddress.setText(item.getCity());

        if (item.getStarSign() != null)
            helper.tvUserStarSign.setText(item.getStarSign());

        if (!TextUtils.isEmpty(item.getText())) {
            helper.tvText.setVisibility(View.VISIBLE);
            helper.tvText.setText(item.getText());
        } else {
            helper.tvText.setVisibility(View.GONE);
        }

        // An empty address leaves tvAddress unchanged and visible; unlike tvText, it is not
        // hidden.
        if (!TextUtils.isEmpty(item.getAddress())) {
            helper.tvAddress.setText(item.getAddress());
        }

        try {
            // The post time must match "yyyy-MM-dd HH:mm:ss". DateUtils turns the parsed Date into
            // relative text, and on a ParseException the time view keeps its previous text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = DateUtils.getTimeFormatText(simpleDateFormat.parse(item.getTime()));
            helper.tvTime.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Praises must be non-null, as must the pictures list used below; only comments are
        // null-checked in this method. With 3 praises the counter reads "已获得3个赞".
        if (item.getPraises().size() > 0) {
            helper.ll_praiseCount.setVisibility(View.VISIBLE);
            helper.tvPraisesCount.setText("已获得" + item.getPraises().size() + "个赞");

            // Collects each praiser's avatar in praise order for the horizontal strip.
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < item.getPraises().size(); i++) {
                list.add(item.getPraises().get(i).getAvatar());
            }
            helper.rvPraisesHead.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            ImagesAvatarAdapter imagesAvatarAdapter = new ImagesAvatarAdapter(list, R.layout.item_images2);
            helper.rvPraisesHead.setAdapter(imagesAvatarAdapter);
        } else {
            helper.ll_praiseCount.setVisibility(View.GONE);
        }

        ImagesListAdapter pictureAlbumAdapter = null;
        //加入图片列表
        if (item.getPics().size() == 1) {
            pictureAlbumAdapter = new ImagesListAdapter(R.layout.item_images_list, item.getPics(), true);
            helper.ImagesRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
            helper.ImagesRecyclerView.setAdapter(pictureAlbumAdapter);
        } else if (item.getPics().size() == 2) {
            pictureAlbumAdapter = new ImagesListAdapter(R.layout.item_images_list2, item.getPics());
            helper.ImagesRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            helper.ImagesRecyclerView.setAdapter(pictureAlbumAdapter);
        } else if (item.getPics().size() > 2) {
            pictureAlbumAdapter = new ImagesListAdapter(R.layout.item_images_list3, item.getPics());
            helper.ImagesRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        }

        // Zero pictures hide the grid, and no adapter is created for that case.
        if (item.getPics().size() == 0) {
            helper.ImagesRecyclerView.setVisibility(View.GONE);
        } else {
            helper.ImagesRecyclerView.setVisibility(View.VISIBLE);
        }

        // Sets the grid's adapter for every count above zero, including the three-or-more case,
        // which had none set above.
        if (pictureAlbumAdapter != null)
            helper.ImagesRecyclerView.setAdapter(pictureAlbumAdapter);

        // 加入评论列表
        if (item.getComments() != null && item.getComments().size() > 0) {
            ArrayList<Comments> comments = item.getComments();
            helper.recyclerView_comments.setLayoutManager(new LinearLayoutManager(mContext));
            // Nested scrolling is turned off so the comment list lays out fully inside the row and
            // the outer feed handles scrolling.
            helper.recyclerView_comments.setNestedScrollingEnabled(false);
            CommentsAdapter commentsAdapter = new CommentsAdapter(comments);
            helper.recyclerView_comments.setAdapter(commentsAdapter);
            commentsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (commentsItemClickListener != null) {
                        // The row position is read at tap time. The tapped comment supplies the
                        // author imid (toId), its own id (parentCommentID) and its nick, and the
                        // post id fills circleId.
                        commentsItemClickListener.click(view, helper.getAdapterPosition(),
                                item.getComments().get(position).getImid(),
                                item.getId(),
                                item.getComments().get(position).getId(),
                                item.getComments().get(position).getNick()
                        );
                    }
                }
            });

            commentsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.qmImageAvatar:
                            Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                            // Looks the comment up again through the feed data at the row's
                            // current position, so it reflects that post's current comment list.
                            intent.putExtra("imid", getData().get(helper.getAdapterPosition()).getComments().get(position).getImid());
                            mContext.startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // && binds tighter than ||, so the section shows when comments are non-null and non-empty,
        // or when praises are non-empty. ivCommentIcon is only ever made visible here, never
        // hidden.
        if (item.getComments() != null && item.getComments().size() > 0 || item.getPraises().size() > 0) {
            helper.ivCommentIcon.setVisibility(View.VISIBLE);
            helper.ll_praiseComments.setVisibility(View.VISIBLE);
        } else {
            helper.ll_praiseComments.setVisibility(View.GONE);
        }

        // The like button is marked liked when any praise's imid equals the IMID stored in
        // preferences, and unliked otherwise.
        ArrayList<Praises> praisesList = item.getPraises();
        // Resetting to false first matters because the liked state is only ever set to true inside
        // the loop.
        helper.likeButton.setLiked(false);
        for (int i = 0; i < praisesList.size(); i++) {
            if (PreferencesUtils.getString(mContext, Constants.IMID).equals(praisesList.get(i).getImid())) {
                helper.likeButton.setLiked(true);
            }
        }
        helper.likeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder, with the nested adapters set on it, is
        // reused only at the same position.
        return position;
    }

    class ViewHolder extends BaseViewHolder {
        TextView tvText;
        TextView tvTime;
        RecyclerView recyclerView_comments;
        TextView tvPraisesCount;
        ImageView ivComment;
        LikeButton likeButton;
        RecyclerView ImagesRecyclerView;
        LinearLayout ll_praiseCount;
        ImageView ivCommentIcon;
        CircleImageView ivAvatar;
        TextView tvNick;
        TextView tvUserLevel;
        TextView tvUserAge;
        TextView tvUserAddress;
        TextView tvUserStarSign;
        TextView tvAddress;
        RecyclerView rvPraisesHead;
        LinearLayout ll_praiseComments;
        TextView tvDelete;

        public ViewHolder(View view) {
            super(view);
            tvText = view.findViewById(R.id.tvText);
            tvTime = view.findViewById(R.id.tvTime);
            recyclerView_comments = view.findViewById(R.id.recyclerView_comments);
            tvPraisesCount = view.findViewById(R.id.tvPraisesCount);
            ivComment = view.findViewById(R.id.ivComment);
            likeButton = view.findViewById(R.id.likeButton);
            ImagesRecyclerView = view.findViewById(R.id.ImagesRecyclerView);
            ll_praiseCount = view.findViewById(R.id.ll_praiseCount);
            ivCommentIcon = view.findViewById(R.id.ivCommentIcon);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvNick = view.findViewById(R.id.tvNick);
            tvUserLevel = view.findViewById(R.id.tvUserLevel);
            tvUserAge = view.findViewById(R.id.tvUserAge);
            tvUserAddress = view.findViewById(R.id.tvUserAddress);
            tvUserStarSign = view.findViewById(R.id.tvUserStarSign);
            tvAddress = view.findViewById(R.id.tvAddress);
            rvPraisesHead = view.findViewById(R.id.rvPraisesHead);
            ll_praiseComments = view.findViewById(R.id.ll_praiseComments);
            tvDelete = view.findViewById(R.id.tvDelete);

            // These ids raise item child clicks with the row position; the listener installed by
            // setmOnPraiseOrCommentClickListener handles only like and comment.
            addOnClickListener(R.id.ivComment, R.id.likeButton, R.id.ivAvatar, R.id.ivMore, R.id.tvDelete);
        }
    }

    /**
     * Implemented by the owner to act on a tapped comment, typically to reply, using the ids
     * passed by the comment list's item click.
     */
    public interface CommentsItemClickListener {
        /**
         * toId is the comment author's imid, circleId is the post id, and
         * parentCommentID is the tapped comment's id.
         */
        void click(View v, int position, String toId, String circleId, String parentCommentID, String nick);
    }
}
