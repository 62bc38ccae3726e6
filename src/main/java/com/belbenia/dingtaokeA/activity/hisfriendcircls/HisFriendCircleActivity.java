/*
 * Shows one user's posts in a paged, pull-to-refresh list, and lets the viewer praise, comment on,
 * reply to, report or delete them. A confirmed action stores the row index and any typed text in
 * fields, then asks the presenter for a server call. The presenter later calls back one of the
 * show methods, which reads those same fields to patch the row locally. PAGE is shared by refresh,
 * load-more and the list callback, which uses it to choose between replacing and appending. A
 * second request of the same kind, sent before the first replies, overwrites the stored fields.
 */
package com.belbenia.dingtaokeA.activity.hisfriendcircls;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.hisfriendcircls.bean.CircleBean;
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

public class HisFriendCircleActivity extends BaseActivity<HisFriendCirclePresenter, HisFriendCircleModel> implements HisFirendCircleContract.View {

    private RecyclerView recyclerView;
    private FriendCircleAdapter friendCircleAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Zero-based page index sent as the request index. At 0 a reply replaces the list, and above 0
     * it is appended. Refresh resets it to 0, load-more increments it, and a reply with no list
     * steps it back down.
     */
    private int PAGE = 0;
    private TextView tvEmpty;
    /**
     * Set when a praise or a delete is confirmed. The praise and delete responses update the row at
     * these indexes when they arrive, whatever was tapped in between.
     */
    private int clickPosition;//当前朋友圈位置
    private int deletePosition;//删除的朋友圈位置
    /**
     * The like button of the row confirmed for praise. It is set only in the praise dialog's
     * confirm, just before the request is sent.
     */
    private LikeButton criclesLikeButton;
    private String commentContent;//评论内容
    /**
     * Index of the row that showCommentDetail appends the new comment to, for both replies and
     * top-level comments.
     */
    private int commentPosition;//评论楼层
    /**
     * Id of the comment being replied to, or "0" for a top-level comment on the post.
     */
    private String parentCommentID;//父评论ID
    /**
     * Id of the user whose posts are shown, read from the "imid" extra and sent with every list
     * request.
     */
    private String hisImid;

    @Override
    public void initPresenter() {
        // Binds this view and the model to the presenter so its calls reach both.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("朋友圈");

        recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        tvEmpty = findViewById(R.id.tvEmpty);

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        friendCircleAdapter = new FriendCircleAdapter();
        recyclerView.setAdapter(friendCircleAdapter);

        initListener();

        // When the shown id equals the logged-in user's id, the adapter is told these posts are
        // the viewer's own.
        if (getIntent().hasExtra("imid")){
            hisImid = getIntent().getStringExtra("imid");
            if (hisImid.equals(getUserInfo().getImid())){
                friendCircleAdapter.setOneSelf(true);
            }
        }

        BaseBody body = new BaseBody();
        body.setImid(hisImid);
        body.setIndex(PAGE);
        // The first page is requested with the loading indicator shown.
        mPresenter.getHisFriendCircleDetail(body, true);
    }

    private void initListener() {

        friendCircleAdapter.setOnItemChildClickListener(itemChildClickListener);
        // A tap on a comment inside a row. Here position is the row, and commentId is the comment
        // being replied to.
        friendCircleAdapter.setCommentsItemClickListener(new FriendCircleAdapter.CommentsItemClickListener() {
            @Override
            public void click(View view, final int position, String imid, final String circlesId, final String commentId, final String nick) {

                // The commenter is compared with the id stored in preferences, so a tap on your
                // own comment is ignored.
                if (imid.equals(PreferencesUtils.getString(mContext, Constants.IMID))) {//自己的评论

                    return;
                }

                //不是好友,不需要评论
                if (!DemoHelper.getInstance().getContactList().containsKey(imid)) {
                    // Only the viewer's contacts can be replied to. Anyone else gets a toast and
                    // the gift popup for that user.
                    ToastUitl.showShort(mContext, "你们还不是好友，无法评论");
                    GiftsPopupWindow2.getInstance(mContext, imid).show();
                    return;
                }

                CommentPopupWindow window = new CommentPopupWindow(mContext, "回复 "+nick+" :");
                window.setOnCommitClickListener(new CommentPopupWindow.OnCommitClickListener() {
                    @Override
                    public void click(View view, String content) {

                        // Whitespace-only text is refused before any field changes, so the stored
                        // comment state keeps its earlier values.
                        if (TextUtils.isEmpty(content.trim())) {

                            ToastUitl.showShort(mContext, "评论不能为空");
                            return;
                        }

                        // Saved now because showCommentDetail builds the local copy from these
                        // fields, not from the response.
                        commentContent = content;
                        parentCommentID = commentId;
                        commentPosition = position;

                        BaseBody body = new BaseBody();
                        // Type "1" marks a reply and carries the parent comment id. A top-level
                        // comment sends type "0" without one.
                        body.setType("1");
                        body.setCircleID(circlesId);
                        body.setCommentID(commentId);
                        body.setText(content);
                        mPresenter.comment(body);
                    }
                });
                window.showPopupWindow();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over at page 0 without the loading indicator, so its reply
                // replaces the list.
                PAGE = 0;
                BaseBody body = new BaseBody();
                body.setImid(hisImid);
                body.setIndex(PAGE);
                mPresenter.getHisFriendCircleDetail(body, false);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // PAGE is advanced before the reply arrives. For example, with pages 0 and 1
                // loaded, load-more sends 2. If no list comes back, PAGE returns to 1, so the next
                // load-more asks for 2 again.
                PAGE++;
                BaseBody body = new BaseBody();
                body.setImid(hisImid);
                body.setIndex(PAGE);
                mPresenter.getHisFriendCircleDetail(body, false);
            }
        });

    }

    @Override
    public void showHisFriendCircleDetail(CircleBean bean) {
        try {
            Log.e("朋友圈列表",new Gson().toJson(bean));

            // A null bean (the request failed), data or circles changes nothing in the list.
            if (bean!=null&&bean.getData()!=null&&bean.getData().getCircles()!=null){//有朋友圈

                if (bean.getData().getCircles().size() > 0) {
                    // PAGE 0 means this reply answers the first load or a refresh, so it replaces
                    // every row.
                    if (PAGE == 0) {
                        friendCircleAdapter.setNewData(bean.getData().getCircles());
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        // A later page is appended after the rows already shown.
                        friendCircleAdapter.addData(bean.getData().getCircles());
                        smartRefreshLayout.finishLoadMore(true);
                    }
                } else {//没有数据
                    // An empty page ends both refresh and load-more, so whichever one is running
                    // stops. An empty first page clears the list.
                    if (PAGE == 0) {
                        friendCircleAdapter.setNewData(bean.getData().getCircles());
                    }
                    smartRefreshLayout.finishRefresh(true);
                    smartRefreshLayout.finishLoadMore(true);
                }
                // The empty label follows the adapter's contents, not this page. An empty third
                // page keeps the label hidden while earlier rows remain.
                tvEmpty.setVisibility(friendCircleAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                // No list came: the running refresh or load-more stops, and a page that was to be
                // appended is asked for again by the next load-more.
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
        try {
            if (bean.getStatus().equals("1")) {//点赞成功
                criclesLikeButton.setLiked(true);

                // Each successful praise adds one more entry, even on a post the viewer has
                // already praised.
                friendCircleAdapter.getData().get(clickPosition).getPraises().add(new Praises(getUserInfo().getImid(), getUserInfo().getNick(), getUserInfo().getHeadurl()));
                friendCircleAdapter.notifyItemChanged(clickPosition);
                ToastUitl.showShort(mContext, "点赞成功");
            }else {//点赞失败
                if (bean.getMessage()!=null){
                    ToastUitl.showShort(mContext,bean.getMessage());
                }
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void showCommentDetail(BaseBeanResult bean) {
        try {
            if (bean.getMessage() != null) {
                ToastUitl.showShort(mContext, bean.getMessage());
            }
            if (bean.getStatus().equals("1")) {//评论成功
                // The new comment is built from the stored text, the parent id and the viewer's
                // profile, then appended to the row at commentPosition.
                BaseData userInfo = getUserInfo();
                ArrayList<Comments> c = friendCircleAdapter.getData().get(commentPosition).getComments();
                Comments comments = new Comments();
                comments.setContent(commentContent);
                comments.setParentCommentID(parentCommentID);
                comments.setImid(userInfo.getImid());
                comments.setNick(userInfo.getNick());
                comments.setAvatar(userInfo.getHeadurl());
                c.add(comments);

                friendCircleAdapter.notifyItemChanged(commentPosition);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showDeleteCircle(BaseBeanResult bean) {
        // Comparing with "1".equals means a null status counts as failure and shows the message.
        if ("1".equals(bean.getStatus())) {
            ToastUitl.showShort(mContext, "删除成功");
            // Removes the row at the index stored at confirmation. notifyItemRemoved updates only
            // that row's slot.
            friendCircleAdapter.getData().remove(deletePosition);
            friendCircleAdapter.notifyItemRemoved(deletePosition);
        } else {
            ToastUitl.showShort(mContext, bean.getMessage());
        }
    }

    /**
     * Handles taps on a row's more, delete, like and comment views. Here position is the row's
     * index in the adapter.
     */
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

            // The post at that index is captured at tap time. The delete, like and comment paths
            // below use this captured post.
            final Circles circles = (Circles) adapter.getData().get(position);

            switch (view.getId()) {
                case R.id.ivMore:
                    // A bottom sheet with report and cancel. Its listeners are wired after show(),
                    // and both dismiss the sheet.
                    QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
                    View popView = getLayoutInflater().inflate(R.layout.pop_more, null);
                    qmuiBottomSheet.setContentView(popView);
                    qmuiBottomSheet.show();
                    TextView tvReport = popView.findViewById(R.id.tvReport);
                    TextView tvCancel = popView.findViewById(R.id.tvCancel);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            qmuiBottomSheet.dismiss();
                        }
                    });

                    tvReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReportActivity.class);
                            // Report reads the row again by position when tapped, rather than
                            // using the captured post.
                            intent.putExtra("oid", friendCircleAdapter.getData().get(position).getId());
                            intent.putExtra("type", "2");
                            intent.putExtra("imid", friendCircleAdapter.getData().get(position).getImid());
                            startActivity(intent);
                            qmuiBottomSheet.dismiss();
                        };
                    });

                    break;
                case R.id.tvDelete:
                    // Nothing is sent until the user confirms. Cancel has no listener and only
                    // closes the dialog.
                    CustomDialog dialog = new CustomDialog(mContext);
                    dialog.setMessage("您确定要删除吗?");
                    dialog.setNegativeButton("取消", null);
                    dialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                        @Override
                        public void click(CustomDialog customDialog) {
                            BaseBody body = new BaseBody();
                            // The captured post's id is sent. The row removed on success is this
                            // one.
                            deletePosition = position;
                            body.setId(circles.getId());
                            mPresenter.deleteCircle(body);
                        }
                    });
                    dialog.show();
                    break;
                case R.id.likeButton:
                    // Your own post cannot be praised.
                    if (circles.getImid().equals(PreferencesUtils.getString(mContext, Constants.IMID))) //不能给自己点赞
                        return;

                    // Nothing is sent until the user confirms in the dialog. The button and row are
                    // stored then, so a successful response switches this button to liked.
                    new CustomDialog(mContext)
                            .setImage(R.mipmap.dialog_praise)
                            .setTitle("点赞动态")
                            .setMessage("点赞需要消耗10颗钻石,赞过的动态还可以重复点赞")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                                @Override
                                public void click(CustomDialog customDialog) {
                                    criclesLikeButton = (LikeButton) view;
                                    clickPosition = position;
                                    BaseBody body = new BaseBody();
                                    body.setCircleID(circles.getId());
                                    mPresenter.praise(body);
                                }
                            }).show();

                    break;
                case R.id.ivComment:
                    //不是好友,不需要评论
                    if (!DemoHelper.getInstance().getContactList().containsKey(circles.getImid())) {
                        // Same contact check as for replies: only the viewer's contacts can
                        // comment. Anyone else gets the toast and the gift popup.
                        ToastUitl.showShort(mContext, "你们还不是好友，无法评论");
                        GiftsPopupWindow2.getInstance(mContext, circles.getImid()).show();
                        return;
                    }

                    CommentPopupWindow window = new CommentPopupWindow(mContext);
                    window.setOnCommitClickListener(new CommentPopupWindow.OnCommitClickListener() {
                        @Override
                        public void click(View view, String content) {

                            if (TextUtils.isEmpty(content.trim())) {

                                ToastUitl.showShort(mContext, "评论不能为空");
                                return;
                            }

                            commentContent = content;
                            // A top-level comment is stored with parent id "0" for the local copy
                            // shown on success.
                            parentCommentID = "0";
                            commentPosition = position;

                            BaseBody body = new BaseBody();
                            // Type "0" sends no comment id, unlike a reply's type "1".
                            body.setType("0");
                            body.setCircleID(circles.getId());
                            body.setText(content);
                            mPresenter.comment(body);

                        }
                    });
                    window.showPopupWindow();
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        // The layout must contain recyclerView, smartRefreshLayout and tvEmpty, which initView
        // looks up by id.
        return R.layout.activity_his_friend_circle;
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}
