/*
 * Shows a vertically paged feed of videos handed over as a JSON list, plays the item that snaps
 * into place, and loads more pages on request. initView reads from the Intent the page already
 * loaded, the position to open at and the list itself, builds the adapter and listeners, then
 * fills the adapter and scrolls. A scroll listener tracks the settled item in currentPosition and
 * starts playback when it changes. Load-more asks the presenter for page index + 1, and
 * showGetLikeListResult appends that page and advances index. Like, unlike, child clicks and long
 * presses all read the adapter's Covers at the given position.
 */
package com.belbenia.dingtaokeA.activity.videoList;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.partypublish.PartyPublishActivity;
import com.belbenia.dingtaokeA.activity.userinfodetail.UserInfoDetailActivity;
import com.belbenia.dingtaokeA.adapter.ListVideoAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.Covers;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.report.ReportActivity;
import com.belbenia.dingtaokeA.widget.GiftsPopupWindow2;
import com.belbenia.dingtaokeA.widget.smartRefersh.MyRefreshFooter;
import com.belbenia.dingtaokeA.widget.smartRefersh.MyRefreshHeader;
import com.belbenia.dingtaokeA.widget.video.MyVideoPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity<VideoListPresenter, VideoListModel> implements VideoListContract.View {
    private RecyclerView rvPage2;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number of the data already shown; load-more asks for the next one and increments it
     * when that page arrives.
     */
    private int index = 0;
    private ListVideoAdapter videoAdapter;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    /**
     * Holds the adapter position of the item last settled on. It starts at 0 and the initial
     * scroll does not set it, so opening at position 3 and later settling there counts as a change
     * and starts playback, while settling on item 0 first does not.
     */
    private int currentPosition;
    private ImageView ivBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // index is the page the caller had already loaded, so load-more continues from the page
        // after it. It is 0 when the extra is missing.
        index = getIntent().getIntExtra("index", 0);
        int position = getIntent().getIntExtra("position", 0);
        String data = getIntent().getStringExtra("data");

        rvPage2 = findViewById(R.id.rv_page2);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        ivBack = findViewById(R.id.ivBack);

        // Load-more starts only when the user pulls the footer, not automatically at the end of
        // the list. Content is not scrolled when a page arrives, so the snapped video stays where
        // it is.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setEnableScrollContentWhenLoaded(false);

        // init must run before initListener, which puts a long-click listener on videoAdapter, and
        // before the data is set below; otherwise videoAdapter would still be null.
        init();
        initListener();

        Gson gson = new Gson();
        // The TypeToken keeps the generic List<Covers> type for Gson, so the extra must be a JSON
        // array of Covers objects.
        List<Covers> covers = gson.fromJson(data, new TypeToken<List<Covers>>() {
        }.getType());
        videoAdapter.setNewData(covers);
        // The scroll comes after setNewData so that the position already exists in the adapter.
        layoutManager.scrollToPosition(position);
    }

    private void init() {
        //按页吸附滑动
        snapHelper = new PagerSnapHelper();
        // Snapping one item at a time lets findSnapView name the single video on screen, which
        // both the scroll listener and startCurrentVideo depend on.
        snapHelper.attachToRecyclerView(rvPage2);

        // The flag passed to ListVideoAdapter is true only when the stored GENDER string equals
        // "2"; the stored IMID is passed in either case.
        if (PreferencesUtils.getString(mContext, Constants.GENDER).equals("2")) {
            videoAdapter = new ListVideoAdapter(true, PreferencesUtils.getString(mContext, Constants.IMID));
        } else {
            videoAdapter = new ListVideoAdapter(false, PreferencesUtils.getString(mContext, Constants.IMID));
        }
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(videoAdapter);

        videoAdapter.setOnItemChildClickListener(itemChildClickListener);
        videoAdapter.setLikeClickListener(likeClickListener);
        videoAdapter.setUnLikeClickListener(unLikeClickListener);
    }

    private void initListener() {
        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //只在滚动静止时处理
                switch (newState) {
                    // Only the idle state is handled, so the check runs once each time scrolling
                    // settles rather than on every scroll step.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        View snapView = snapHelper.findSnapView(layoutManager);
                        if (snapView != null) {
                            int position = recyclerView.getChildAdapterPosition(snapView);
                            // Settling back on the same item leaves the playing video alone. A
                            // different item goes through startCurrentVideo, which releases all
                            // players before starting the new one.
                            if (currentPosition != position) {
                                //自动播放当前的视频
                                startCurrentVideo();
                            }
                            currentPosition = position;
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                BaseBody body = new BaseBody();
                // For example, when opened with index 2, the first load-more asks for page 3. If
                // page 3 brings covers, index becomes 3 and the next request asks for page 4. A
                // failed request leaves index at 2, so page 3 is asked for again.
                body.setIndex(index + 1);

                mPresenter.getLikeList(body);
            }
        });

        videoAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                // A new bottom sheet is built from pop_more for each long press. Cancel only
                // dismisses it; Report opens ReportActivity for the pressed item and then
                // dismisses it.
                final QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);

                View vPop = getLayoutInflater().inflate(R.layout.pop_more, null);
                qmuiBottomSheet.setContentView(vPop);
                qmuiBottomSheet.show();
                TextView tvReport = vPop.findViewById(R.id.tvReport);
                TextView tvCancel = vPop.findViewById(R.id.tvCancel);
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
                        // The report carries the item's cid as oid, the fixed type "1" and its
                        // imid, all read from the adapter's data at the pressed position.
                        intent.putExtra("oid", videoAdapter.getData().get(position).getCid());
                        intent.putExtra("type", "1");
                        intent.putExtra("imid", videoAdapter.getData().get(position).getImid());
                        startActivity(intent);

                        qmuiBottomSheet.dismiss();
                    }
                });
                // Returning false tells the adapter that the long press was not consumed.
                return false;
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void startCurrentVideo() {
        try {
            // All players are released through MyVideoPlayer before the snapped one is looked up.
            // Any exception thrown while finding the holder is printed, and then nothing starts.
            MyVideoPlayer.releaseAllVideos();
            View view = snapHelper.findSnapView(layoutManager);
            RecyclerView.ViewHolder viewHolder = rvPage2.getChildViewHolder(view);
            // The cast needs a VideoViewHolder, whose mp_video is the player; a player is started
            // only when it has a URL.
            if (viewHolder != null && viewHolder instanceof ListVideoAdapter.VideoViewHolder) {
                ListVideoAdapter.VideoViewHolder currentHolder = (ListVideoAdapter.VideoViewHolder) viewHolder;
                if (currentHolder.mp_video.getUrl() != null) {
                    currentHolder.mp_video.startVideo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the screen before sending the request. The star in the first attached child view is
     * set to liked and its count text rises by one, so "12" becomes "13"; a missing view or
     * non-numeric text is printed and skipped. The request carries status 0 and the item's cid
     * parsed as an int.
     */
    private ListVideoAdapter.OnLikeClickListener likeClickListener = new ListVideoAdapter.OnLikeClickListener() {
        @Override
        public void click(View view, int position) {
            try {
                LikeButton likeButton = rvPage2.getChildAt(0).findViewById(R.id.star_button);
                likeButton.setLiked(true);

                TextView tvPraises = rvPage2.getChildAt(0).findViewById(R.id.tvPraises);
                int praises = Integer.parseInt(tvPraises.getText().toString());
                praises++;
                tvPraises.setText(praises + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<Covers> data = videoAdapter.getData();
            BaseBody body = new BaseBody();
            body.setStatus(0);
            body.setCover_id(Integer.parseInt(data.get(position).getCid()));
            mPresenter.PraiseCover(body);
        }
    };

    /**
     * Works like the like listener but sends status 1 and marks the star unliked. The count drops
     * by one but is rewritten only while the result is 0 or more, so "0" stays "0".
     */
    private ListVideoAdapter.OnUnLikeClickListener unLikeClickListener = new ListVideoAdapter
            .OnUnLikeClickListener() {
        @Override
        public void click(View view, int position) {
            try {
                LikeButton likeButton = rvPage2.getChildAt(0).findViewById(R.id.star_button);
                likeButton.setLiked(false);

                TextView tvPraises = rvPage2.getChildAt(0).findViewById(R.id.tvPraises);
                int praises = Integer.parseInt(tvPraises.getText().toString());
                praises--;
                if (praises >= 0) {
                    tvPraises.setText(praises + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<Covers> data = videoAdapter.getData();
            BaseBody body = new BaseBody();
            body.setStatus(1);
            body.setCover_id(Integer.parseInt(data.get(position).getCid()));
            mPresenter.PraiseCover(body);
        }
    };

    /**
     * Dispatches on the clicked child's id. The gift popup, the user detail page and the party
     * publishing screen each receive the item's imid; any other id does nothing.
     */
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter
            .OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            List<Covers> data = videoAdapter.getData();
            switch (view.getId()) {
                case R.id.ll_sendGifts:
                    GiftsPopupWindow2.getInstance(mContext, data.get(position).getImid()).show();
                    break;
                case R.id.ivAvatar:
                    Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                    intent.putExtra("imid", data.get(position).getImid());
                    startActivity(intent);
                    break;
                case R.id.ll_invitation:
                    intent = new Intent(mContext, PartyPublishActivity.class);
                    intent.putExtra("imid", data.get(position).getImid());
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Only status "1" with non-null data is handled. An empty page or a null list shows "no more"
     * and stops further load-more. Any other answer ends the load-more, and the same page is asked
     * for next time.
     */
    @Override
    public void showGetLikeListResult(BaseBeanResult baseBeanResult) {
        if (baseBeanResult != null && baseBeanResult.getStatus() != null) {
            if ("1".equals(baseBeanResult.getStatus())) {
                if (baseBeanResult.getData() != null) {
                    if (baseBeanResult.getData().getCovers() != null) {
                        ArrayList<Covers> covers = baseBeanResult.getData().getCovers();
                        if (covers.size() == 0) {
                            ToastUitl.showShort(mContext, "没有更多了");
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            videoAdapter.addData(covers);
                            index++;
                            smartRefreshLayout.finishLoadMore(true);
                        }
                    } else {
                        ToastUitl.showShort(mContext, "没有更多了");
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    return;
                }
            }
        }
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void showPraiseCoverResult(BaseBeanResult baseBeanResult) {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed page ends the load-more; index has not moved, so the next one asks again.
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, which releases all players through MyVideoPlayer when the screen
        // leaves the foreground.
        MyVideoPlayer.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MyVideoPlayer.releaseAllVideos();
    }
}
