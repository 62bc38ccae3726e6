/*
 * Shows a paged feed of posts in a RecyclerView inside a pull-to-refresh layout, and lets the user
 * praise a post, comment on it, reply to a comment, open the author's profile or report the post.
 * Each action builds a BaseBody and calls the presenter, which answers through showDetail,
 * showPraiseDetail or showCommentDetail. PAGE is shared by the first load, refresh, load-more and
 * publish-return paths, and showDetail reads it to choose between replacing and appending rows.
 * Praise and comment actions store the target row and text in fields before the request so the
 * answer can patch that row in place; a second action before the first answer overwrites them.
 */
package com.belbenia.dingtaokeA.activity.worldwall;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.hisfriendcircls.bean.CircleBean;
import com.belbenia.dingtaokeA.activity.publishfriend.PublishActivity;
import com.belbenia.dingtaokeA.activity.userinfodetail.UserInfoDetailActivity;
import com.belbenia.dingtaokeA.adapter.FriendCircleAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.BaseData;
import com.belbenia.dingtaokeA.bean.Circles;
import com.belbenia.dingtaokeA.bean.Comments;
import com.belbenia.dingtaokeA.bean.Praises;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.report.ReportActivity;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.belbenia.dingtaokeA.widget.CommentPopupWindow;
import com.belbenia.dingtaokeA.widget.CustomDialog;
import com.belbenia.dingtaokeA.widget.GiftsPopupWindow2;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.ToastUitl;

import java.util.ArrayList;

/**
 * @描述 世界墙
 */
public class WorldWallActivity extends BaseActivity<WorldWallPresenter, WorldWallModel> implements WorldWallContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private FriendCircleAdapter friendCircleAdapter;
    /**
     * Page index sent as the BaseBody index, starting at 0. Load-more raises it before the
     * request, and showDetail lowers it again when that request brings no usable body, so the same
     * page is asked for next time.
     */
    private int PAGE = 0;
    private TextView tvEmpty;

    /**
     * Kept from the row whose praise was confirmed so showPraiseDetail updates that same button and
     * row.
     */
    private LikeButton criclesLikeButton;//点赞按钮
    /**
     * Adapter position of the row whose praise was confirmed, set only in the dialog's confirm
     * handler and read by showPraiseDetail.
     */
    private int clickPosition;//点赞位置

    /**
     * Text of the last submitted comment, stored so showCommentDetail can add it to the row
     * locally instead of reloading the feed.
     */
    private String commentContent;
    /**
     * "0" for a comment on the post itself, or the ID of the tapped comment for a reply; copied
     * into the locally built Comments entry.
     */
    private String parentCommentID;
    /**
     * Adapter position of the post that was commented on, read by showCommentDetail to find the
     * comments list to append to and the row to redraw.
     */
    private int commentPosition;

    @Override
    public void initPresenter() {
        // Links this view and the model to the presenter, which its getDetail, praise and comment
        // calls use.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_world_wall;
    }

    @Override
    public void initView() {
        setHeadTitle("世界墙");
        // The toolbar image opens the publish screen with request code 666; onActivityResult
        // reloads page 0 when that screen returns result 666.
        setToolBarViewStubImageRes(R.mipmap.bg_publish_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(PublishActivity.class, 666);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        tvEmpty = findViewById(R.id.tvEmpty);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        friendCircleAdapter = new FriendCircleAdapter();
        recyclerView.setAdapter(friendCircleAdapter);
        // Listeners are attached before the first request. The first load passes true for
        // showDialog, while pull-to-refresh and load-more pass false.
        initListener();
        BaseBody baseBody = new BaseBody();
        baseBody.setIndex(PAGE);
        mPresenter.getDetail(baseBody, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 666, so backing out of the publish screen with any other result
        // leaves the feed as it is. PAGE goes back to 0 so showDetail replaces the list instead of
        // appending to it.
        if (requestCode == 666 && resultCode == 666) {
            PAGE = 0;
            BaseBody baseBody = new BaseBody();
            baseBody.setIndex(0);
            mPresenter.getDetail(baseBody, true);
        }
    }

    private void initListener() {
        friendCircleAdapter.setOnItemChildClickListener(itemChildClickListener);
        friendCircleAdapter.setCommentsItemClickListener(new FriendCircleAdapter.CommentsItemClickListener() {
            @Override
            public void click(View v, int position, String imid, String circleID, String commentID, String nickName) {
                // Tapping your own comment does nothing; only comments by other users can be
                // replied to.
                if (!imid.equals(PreferencesUtils.getString(mContext, Constants.IMID))) {
                    // The commenter must be in DemoHelper's contact list. Otherwise a toast and
                    // the gift popup for that user are shown and no reply box opens.
                    if (!DemoHelper.getInstance().getContactList().containsKey(imid)) {
                        ToastUitl.showShort(mContext, "你们还不是好友，无法评论");
                        GiftsPopupWindow2.getInstance(mContext, imid).show();
                        return;
                    }
                    CommentPopupWindow commentPopupWindow = new CommentPopupWindow(mContext, "回复 " + nickName + " :");
                    commentPopupWindow.setOnCommitClickListener(new CommentPopupWindow.OnCommitClickListener() {
                        @Override
                        public void click(View view, String text) {
                            // Text made only of whitespace is rejected, but the untrimmed text is
                            // what gets stored and sent.
                            if (TextUtils.isEmpty(text.trim())) {
                                ToastUitl.showShort(mContext, "评论不能为空");
                                return;
                            }
                            commentContent = text;
                            parentCommentID = commentID;
                            commentPosition = position;
                            BaseBody baseBody = new BaseBody();
                            // Type "1" marks a reply and carries commentID; a comment on the post
                            // itself uses type "0" and no commentID.
                            baseBody.setType("1");
                            baseBody.setCircleID(circleID);
                            baseBody.setCommentID(commentID);
                            baseBody.setText(text);
                            mPresenter.comment(baseBody);
                        }
                    });
                    commentPopupWindow.showPopupWindow();
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes showDetail replace the adapter data with the fresh first
                // page.
                PAGE = 0;
                BaseBody baseBody = new BaseBody();
                baseBody.setIndex(PAGE);
                mPresenter.getDetail(baseBody, false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before sending. For example, PAGE 2 becomes 3 here, and if the
                // answer has no usable body, showDetail sets it back to 2.
                PAGE++;
                BaseBody baseBody = new BaseBody();
                baseBody.setIndex(PAGE);
                mPresenter.getDetail(baseBody, false);
            }
        });
    }

    /**
     * Page 0 replaces the adapter data and later pages append. When the bean (null after a failed
     * request), data or circles is null, refresh and load-more are finished and a page that was to
     * be appended is asked for again next time. Exceptions are dropped silently.
     */
    @Override
    public void showDetail(CircleBean bean) {
        try {
            // Logs the whole response as JSON at error level on every call, including the null
            // sent after a failure.
            Log.e("世界墙列表", "" + new Gson().toJson(bean));
            if (bean != null && bean.getData() != null && bean.getData().getCircles() != null) {
                // An empty page leaves the adapter data unchanged and ends both indicators as
                // successful.
                if (bean.getData().getCircles().size() > 0) {
                    if (PAGE == 0) {
                        friendCircleAdapter.setNewData(bean.getData().getCircles());
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        friendCircleAdapter.addData(bean.getData().getCircles());
                        smartRefreshLayout.finishLoadMore(true);
                    }
                } else {
                    smartRefreshLayout.finishRefresh(true);
                    smartRefreshLayout.finishLoadMore(true);
                }
            } else {
                if (PAGE > 0) {
                    PAGE--;
                }
                smartRefreshLayout.finishRefresh(false);
                smartRefreshLayout.finishLoadMore(false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showPraiseDetail(BaseBeanResult bean) {
        // Only status "1" counts as success. The button is then set to liked, a praise entry for
        // the current user is added to the row stored in clickPosition, and that row is redrawn
        // without reloading the feed.
        if (bean.getStatus().equals("1")) {
            criclesLikeButton.setLiked(true);
            // Each success adds another entry, so praising the same post twice gives two entries
            // for the current user in that row.
            friendCircleAdapter.getData().get(clickPosition).getPraises().add(new Praises(getUserInfo().getImid(),getUserInfo().getNick(),getUserInfo().getHeadurl()));
            friendCircleAdapter.notifyItemChanged(clickPosition);
            ToastUitl.showShort(mContext, "点赞成功");
        } else {
            // On failure a toast is shown only when the server sent a message.
            if (bean.getMessage() != null) {
                ToastUitl.showShort(mContext, bean.getMessage());
            }
        }
    }

    @Override
    public void showCommentDetail(BaseBeanResult bean) {
        try {
            // On status "1", a Comments entry built from the stored text, the parent ID and the
            // current user's imid, nick and headurl is appended to the row at commentPosition. Any
            // exception in this method is dropped.
            if (bean.getStatus().equals("1")) {
                BaseData userInfo = getUserInfo();
                ArrayList<Comments> comments = friendCircleAdapter.getData().get(commentPosition).getComments();
                Comments comment = new Comments();
                comment.setContent(commentContent);
                comment.setParentCommentID(parentCommentID);
                comment.setImid(userInfo.getImid());
                comment.setNick(userInfo.getNick());
                comment.setAvatar(userInfo.getHeadurl());
                comments.add(comment);
                friendCircleAdapter.notifyItemChanged(commentPosition);
                ToastUitl.showShort(mContext, "评论成功");
            } else {
                if (bean.getMessage() != null) {
                    ToastUitl.showShort(mContext, bean.getMessage());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Left empty, so failed praise and comment requests show nothing. A failed list load is still
     * handled, because the presenter also calls showDetail(null).
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Handles taps on child views of a row: it reads the row's Circles from the adapter at the
     * tapped position and branches on the view ID.
     */
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            Circles circles = (Circles) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.likeButton:
                    // Posts whose author imid matches the stored IMID cannot be praised, so the
                    // tap is ignored.
                    if (circles.getImid().equals(PreferencesUtils.getString(mContext, Constants.IMID))) {
                        return;
                    }
                    // The praise request is sent only from the confirm button. Cancel sends
                    // nothing. The view with id likeButton must be a LikeButton. It and the
                    // position are kept for showPraiseDetail when the praise is confirmed.
                    new CustomDialog(mContext).setImage(R.mipmap.dialog_praise)
                            .setTitle("点赞动态")
                            .setMessage("点赞需要消耗10颗钻石,赞过的动态还可以重复点赞")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                                @Override
                                public void click(CustomDialog dialog) {
                                    criclesLikeButton = (LikeButton) view;
                                    clickPosition = position;
                                    BaseBody baseBody = new BaseBody();
                                    baseBody.setCircleID(circles.getId());
                                    mPresenter.praise(baseBody);
                                }
                            })
                            .show();
                    break;
                case R.id.ivComment:
                    // Commenting requires the post's author to be in the contact list. Otherwise
                    // the gift popup for that author is shown instead.
                    if (!DemoHelper.getInstance().getContactList().containsKey(circles.getImid())) {
                        ToastUitl.showShort(mContext, "你们还不是好友，无法评论");
                        GiftsPopupWindow2.getInstance(mContext, circles.getImid()).show();
                        break;
                    }
                    CommentPopupWindow commentPopupWindow = new CommentPopupWindow(mContext);
                    commentPopupWindow.setOnCommitClickListener(new CommentPopupWindow.OnCommitClickListener() {
                        @Override
                        public void click(View view, String text) {
                            if (TextUtils.isEmpty(text.trim())) {
                                ToastUitl.showShort(mContext, "评论不能为空");
                                return;
                            }
                            commentContent = text;
                            // "0" marks a comment on the post itself, so showCommentDetail stores
                            // it the same way as a reply, just with no parent comment.
                            parentCommentID = "0";
                            commentPosition = position;
                            BaseBody baseBody = new BaseBody();
                            baseBody.setType("0");
                            baseBody.setCircleID(circles.getId());
                            baseBody.setText(text);
                            mPresenter.comment(baseBody);
                        }
                    });
                    commentPopupWindow.showPopupWindow();
                    break;
                case R.id.ivAvatar:
                    Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                    // The profile screen receives the author's imid under the key "imid".
                    intent.putExtra("imid", friendCircleAdapter.getData().get(position).getImid());
                    startActivity(intent);
                    break;
                case R.id.ivMore:
                    // Builds a bottom sheet from pop_more, with a cancel action and a report
                    // action.
                    QMUIBottomSheet bottomSheet = new QMUIBottomSheet(mContext);
                    View bottomView = getLayoutInflater().inflate(R.layout.pop_more, null);
                    bottomSheet.setContentView(bottomView);
                    bottomSheet.show();
                    TextView tvReport = bottomView.findViewById(R.id.tvReport);
                    TextView tvCancle = bottomView.findViewById(R.id.tvCancel);
                    tvCancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheet.dismiss();
                        }
                    });
                    tvReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ReportActivity.class);
                            // The report screen receives the post ID as "oid", type "2" and the
                            // author's imid.
                            intent.putExtra("oid", friendCircleAdapter.getData().get(position).getId());
                            intent.putExtra("type", "2");
                            intent.putExtra("imid", friendCircleAdapter.getData().get(position).getImid());
                            startActivity(intent);
                            bottomSheet.dismiss();
                        }
                    });
                    break;
            }
        }
    };
}
