/*
 * Binds Covers entries into full-height item_page2 rows, each showing profile text, a static cover
 * or a video player, a like button and a praise count. The constructor stores the viewer's imid
 * and fetches the contact map once from DemoHelper. convert compares each row's imid with the
 * viewer's to hide the invitation and gift actions on the viewer's own entry. It also uses contact
 * membership to choose between the "送礼物" and "加好友" labels. The holder routes avatar, gift and
 * invitation taps through BaseQuickAdapter's child-click mechanism. It sends like-button taps to
 * one of two listener interfaces, chosen by the button's current liked state.
 */
package com.belbenia.dingtaokeA.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Covers;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.belbenia.dingtaokeA.widget.CircleImageView;
import com.belbenia.dingtaokeA.widget.video.MyVideoPlayer;
import com.hyphenate.easeui.domain.EaseUser;
import com.like.LikeButton;

import java.util.List;
import java.util.Map;

public class ListVideoAdapter extends BaseQuickAdapter<Covers, ListVideoAdapter.VideoViewHolder> {
    private List<Covers> covers;
    /**
     * Fetched once in the constructor; convert only calls containsKey on each row's imid to choose
     * the action label.
     */
    private Map<String, EaseUser> contactList;
    /**
     * The viewer's own im id, compared against every row so that actions aimed at oneself are
     * hidden.
     */
    private String imid;
    private boolean isMan;
    private OnLikeClickListener likeClickListener;

    public void setMan(boolean man) {
        isMan = man;
    }

    private OnUnLikeClickListener unLikeClickListener;

    public void setLikeClickListener(OnLikeClickListener likeClickListener) {
        this.likeClickListener = likeClickListener;
    }

    public void setUnLikeClickListener(OnUnLikeClickListener unLikeClickListener) {
        this.unLikeClickListener = unLikeClickListener;
    }

    public ListVideoAdapter(boolean isMan, String imid) {
        super(R.layout.item_page2);
        this.isMan = isMan;
        this.imid = imid;
        contactList = DemoHelper.getInstance().getContactList();
    }

    @Override
    protected void convert(@NonNull VideoViewHolder holder, Covers covers) {
        // Forces each row to take the parent's full height, so one entry fills the visible list
        // area.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // TextUtils.equals also treats two nulls as equal, so a null viewer id and a null row id
        // hide the actions too. INVISIBLE keeps their layout space, so the surrounding views do
        // not shift.
        if (TextUtils.equals(imid, covers.getImid())) {
            holder.ll_invitation.setVisibility(View.INVISIBLE);
            holder.ll_sendGifts.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_invitation.setVisibility(View.VISIBLE);
            holder.ll_sendGifts.setVisibility(View.VISIBLE);
        }
        // Nick and age are written only when non-null, so a recycled row whose entry has no value
        // keeps the previous entry's text.
        if (covers.getNick() != null)
            holder.tvNickName.setText("@" + covers.getNick());
        // For example, age 23 is shown as "23岁".
        if (covers.getAge() != null)
            holder.tvAge.setText("" + covers.getAge() + "岁");
        // Unlike nick and age, city and star sign collapse with GONE when absent.
        if (covers.getCity() != null) {
            holder.tvCity.setVisibility(View.VISIBLE);
            holder.tvCity.setText(covers.getCity());
        } else {
            holder.tvCity.setVisibility(View.GONE);
        }
        if (covers.getStarSign() != null) {
            holder.tvSign.setVisibility(View.VISIBLE);
            holder.tvSign.setText(covers.getStarSign());
        } else {
            holder.tvSign.setVisibility(View.GONE);
        }
        // Set on every bind, so a recycled row reflects this entry's praise state and not the
        // previous one's.
        holder.star_button.setLiked(covers.getIsPraised());
        // With both cover and video, the player is shown with the cover as its thumbnail. With
        // only a cover, a static image is shown. With only a video, the thumbnail is loaded from
        // the video URL itself. With neither, both views keep whatever visibility the previous
        // bind left.
        if (covers.getCover() != null) {
            if (covers.getVideo() != null) {
                holder.ivCover.setVisibility(View.GONE);
                holder.mp_video.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(covers.getCover()).into(holder.mp_video.thumbImageView);
                // The title embeds the layout position, e.g. position 0 gives "第0个视频".
                holder.mp_video.setUp(covers.getVideo(), "第" + holder.getLayoutPosition() + "个视频", 0);
            } else {
                holder.ivCover.setVisibility(View.VISIBLE);
                holder.mp_video.setVisibility(View.GONE);
                Glide.with(mContext).load(covers.getCover()).into(holder.ivCover);
            }
        } else if ((covers.getVideo() != null)) {
            holder.ivCover.setVisibility(View.GONE);
            holder.mp_video.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(covers.getVideo()).into(holder.mp_video.thumbImageView);
            holder.mp_video.setUp(covers.getVideo(), "第" + holder.getLayoutPosition() + "个视频", 0);
        }
        Glide.with(mContext).load(covers.getAvatar()).into(holder.ivAvatar);
        holder.tvPraises.setText("" + covers.getPraises());
        if (contactList.containsKey(covers.getImid())) {
            holder.tvSentGift.setText("送礼物");
        } else {
            holder.tvSentGift.setText("加好友");
        }
    }

    /**
     * Looks up each child view once per inflated row, so convert can reuse the fields instead of
     * searching the view tree on every bind.
     */
    public class VideoViewHolder extends BaseViewHolder {

        public MyVideoPlayer mp_video;
        LikeButton star_button;
        TextView tvPraises;
        CircleImageView ivAvatar;
        LinearLayout ll_sendGifts;
        LinearLayout ll_invitation;
        TextView tvNickName;
        ImageView ivCover;
        TextView tvAge;
        TextView tvSign;
        TextView tvCity;
        TextView tvSentGift;

        public VideoViewHolder(View view) {
            super(view);
            mp_video = view.findViewById(R.id.mp_video);
            star_button = view.findViewById(R.id.star_button);
            tvPraises = view.findViewById(R.id.tvPraises);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            ll_sendGifts = view.findViewById(R.id.ll_sendGifts);
            ll_invitation = view.findViewById(R.id.ll_invitation);
            tvNickName = view.findViewById(R.id.tvNickName);
            ivCover = view.findViewById(R.id.ivCover);
            tvAge = view.findViewById(R.id.tvAge);
            tvSign = view.findViewById(R.id.tvSign);
            tvCity = view.findViewById(R.id.tvCity);
            tvSentGift = view.findViewById(R.id.tvSentGift);
            // The avatar is registered for both click and long click, and the two panels for click
            // only. These taps reach the callers through BaseQuickAdapter's item-child listeners,
            // not through the interfaces below.
            addOnLongClickListener(R.id.ivAvatar);
            addOnClickListener(R.id.ivAvatar, R.id.ll_sendGifts, R.id.ll_invitation);

            star_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The liked state at tap time picks the route: a liked button goes to the
                    // unlike listener, any other state to the like listener. Neither is
                    // null-checked, so both must be set before the first tap.
                    if (star_button.isLiked()) {
                        unLikeClickListener.click(star_button, getAdapterPosition());
                    } else {
                        likeClickListener.click(star_button, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Has the same shape as OnUnLikeClickListener; two separate types let callers register
     * distinct like and unlike handlers.
     */
    public interface OnLikeClickListener {
        void click(View view, int position);
    }

    public interface OnUnLikeClickListener {
        void click(View view, int position);
    }

}
