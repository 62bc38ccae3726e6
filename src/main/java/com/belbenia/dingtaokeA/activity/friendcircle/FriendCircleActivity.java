/*
 * Shows the friend-circle feed in an XRecyclerView and lets the user open the publish screen,
 * praise a post or comment on it. initView builds the list, the emoji panel and the image watcher,
 * then asks the presenter for page 0. Refresh and load-more ask again through asyncMakeData.
 * Answers come back through showDetail, which updates index and fills the adapter, while failures
 * reach showErrorTip. The circles list, set from a page-0 answer, is where praise and comment look
 * up a post id by adapter position.
 */
package com.belbenia.dingtaokeA.activity.friendcircle;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.hisfriendcircls.bean.CircleBean;
import com.belbenia.dingtaokeA.activity.publishfriend.PublishActivity;
import com.belbenia.dingtaokeA.adapter.FriendCircleAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.Circles;
import com.belbenia.dingtaokeA.listener.OnPraiseOrCommentClickListener;
import com.belbenia.dingtaokeA.others.DataCenter;
import com.belbenia.dingtaokeA.others.FriendsCircleAdapterDivideLine;
import com.belbenia.dingtaokeA.utils.Utils;
import com.belbenia.dingtaokeA.widget.NewRecyclerView;
import com.belbenia.dingtaokeA.widget.friend.EmojiPanelView;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class FriendCircleActivity extends BaseActivity<FriendCirclePresenter, FriendCircleModel> implements FriendCircleContract.View, SwipeRefreshLayout.OnRefreshListener, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {
    private FriendCircleAdapter mFriendCircleAdapter;
    private ImageWatcher mImageWatcher;
    private EmojiPanelView mEmojiPanelView;
    /**
     * Page index of the latest successful feed answer, taken from the answer itself; load-more
     * asks for the page after it.
     */
    private int index = 0;
    private int pages = 0;
    /**
     * Posts from the latest page-0 answer, the same list handed to the adapter by setNewData;
     * praise and comment read circles.get(position).getId() from it.
     */
    private ArrayList<Circles> circles = new ArrayList<>();
    private NewRecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_circle;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("朋友圈");
        setToolBarViewStubImageRes(R.mipmap.bg_publish_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PublishActivity.class);
            }
        });

        mEmojiPanelView = findViewById(R.id.emoji_panel_view);
        // The panel is filled from DataCenter.emojiDataSources before any comment click can show
        // it.
        mEmojiPanelView.initEmojiPanel(DataCenter.emojiDataSources);

        recyclerView = findViewById(R.id.recycler_view);
        mImageWatcher = findViewById(R.id.image_watcher);

        // initRecyclerView must run before initListener, since initListener sets a listener on
        // mFriendCircleAdapter, which initRecyclerView creates.
        initRecyclerView();

        initListener();

        // The first request asks for page 0, so its answer replaces the list in showDetail.
        asyncMakeData(0);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new FriendsCircleAdapterDivideLine());
        mFriendCircleAdapter = new FriendCircleAdapter(this, recyclerView, mImageWatcher);
        recyclerView.setAdapter(mFriendCircleAdapter);

        mImageWatcher.setTranslucentStatus(Utils.calcStatusBarHeight(this));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener(this);
        // The activity is the watcher's loader and long-press listener, so ImageWatcher calls load
        // and onPictureLongPress here.
        mImageWatcher.setLoader(this);

    }

    /**
     * The list's own pull-to-refresh goes through the XRecyclerView listener in initListener; this
     * SwipeRefreshLayout callback does nothing.
     */
    @Override
    public void onRefresh() {

    }

    private void initListener() {
        // Pull-to-refresh requests index 0 and load-more the page after the last one shown.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                asyncMakeData(0);
            }

            @Override
            public void onLoadMore() {
                // Example: after an answer with index 2, load-more asks for page 3.
                asyncMakeData(index + 1);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests are paused while the list is dragged or settling and
                // resumed once it stops, so scrolling does not start loads for rows that fly past.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动
                    Glide.with(mContext).resumeRequests();//继续加载
                } else {
                    Glide.with(mContext).pauseRequests();//停止加载
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mFriendCircleAdapter.setmOnPraiseOrCommentClickListener(new OnPraiseOrCommentClickListener() {
            @Override
            public void onPraiseClick(int position) {
                // Praise sends only the post id taken from circles at the clicked position; the
                // answer is logged by showPraiseDetail.
                Log.i("aaaaaaaaa", "点赞 = " + position);
                BaseBody baseBody = new BaseBody();
                baseBody.setCircleID(circles.get(position).getId());
                mPresenter.praise(baseBody);
            }

            @Override
            public void onCommentClick(final int position) {
                mEmojiPanelView.showEmojiPanel();
                // The send listener set on each comment click captures that click's position, so
                // the text goes to the post whose comment button opened the panel.
                mEmojiPanelView.setOnSendClickListener(new EmojiPanelView.OnSendClickListener() {
                    @Override
                    public void onSendClickListener(String text) {
                        Log.i("aaaaaaaaa", "text = " + text);
                        Log.i("aaaaaaaaa", "评论 = " + position);
                        BaseBody baseBody = new BaseBody();
                        baseBody.setType("0");
                        baseBody.setCircleID(circles.get(position).getId());
                        baseBody.setText(text);
                        mPresenter.comment(baseBody);
                        // After sending, the panel is dismissed without waiting for the server's
                        // answer.
                        mEmojiPanelView.dismiss();
                    }
                });

            }


        });
    }

    /**
     * Builds a request with only the page index set; the answer reaches showDetail or showErrorTip
     * through the presenter.
     */
    private void asyncMakeData(int page) {
        BaseBody baseBody = new BaseBody();
        // index itself changes only when the page arrives, so a failed request is asked again.
        baseBody.setIndex(page);
        mPresenter.getDetail(baseBody);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed request ends the refresh or load-more so the list can be pulled again.
        recyclerView.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void showDetail(CircleBean circleBean) {
        Log.i("aaaaaaaa", "circleBean = " + new Gson().toJson(circleBean));

        // Only status "1" updates index and pages; page 0 replaces the list and a later page is
        // appended to it. Any other non-null status still ends the refresh animation.
        if (circleBean != null && circleBean.getStatus() != null) {
            if ("1".equals(circleBean.getStatus())) {
                // A missing index or pages keeps the previous value, and the replace-or-append
                // choice below then uses that previous index.
                if (circleBean.getData().getIndex() != null) {
                    index = Integer.parseInt(circleBean.getData().getIndex());
                }
                if (circleBean.getData().getPages() != null) {
                    pages = Integer.parseInt(circleBean.getData().getPages());
                }
                // Example: an answer with index "0" replaces circles and the adapter data; one
                // with index "1" appends its posts to the adapter.
                if (index == 0) {
                    circles = circleBean.getData().getCircles();
                    mFriendCircleAdapter.setNewData(circles);
                } else {
                    mFriendCircleAdapter.addData(circleBean.getData().getCircles());
                }
            }

            recyclerView.refreshComplete();
        }
    }

    @Override
    public void showPraiseDetail(BaseBeanResult baseBeanResult) {
        Log.i("aaaaaaaa", "baseBeanResult = " + new Gson().toJson(baseBeanResult));
    }

    @Override
    public void showCommentDetail(BaseBeanResult baseBeanResult) {
        Log.i("aaaaaaaa", "baseBeanResult = " + new Gson().toJson(baseBeanResult));
    }

    @Override
    public void onPictureLongPress(ImageView v, String url, int pos) {

    }

    @Override
    public void load(Context context, String url, ImageWatcher.LoadCallback lc) {

    }

}
