/*
 * Shows a vertical feed of video covers, one item per screen, and auto-plays the item the list
 * snaps to. initView builds the RecyclerView, snap helper and adapter, wires the listeners, then
 * requests page 0 through the presenter. Refresh, load-more and a gender bus event also request
 * pages, and showUcoversResult replaces or appends the list depending on the shared index field.
 * Like and unlike taps change the visible counter locally and then send a praise request whose
 * result is ignored. Players are released on pause and before each newly settled page starts.
 */
package com.belbenia.dingtaokeA.fragment.homevideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.partypublish.PartyPublishActivity;
import com.belbenia.dingtaokeA.activity.userinfodetail.UserInfoDetailActivity;
import com.belbenia.dingtaokeA.adapter.ListVideoAdapter;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.BaseData;
import com.belbenia.dingtaokeA.bean.Covers;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.report.ReportActivity;
import com.belbenia.dingtaokeA.widget.GiftsPopupWindow2;
import com.belbenia.dingtaokeA.widget.smartRefersh.MyRefreshFooter;
import com.belbenia.dingtaokeA.widget.smartRefersh.MyRefreshHeader;
import com.belbenia.dingtaokeA.widget.video.MyVideoPlayer;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superpeer.base_libs.base.BaseFragment;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@SuppressLint("ValidFragment")
public class HomeVideoFragment extends BaseFragment<HomeVideoPresenter, HomeVideoModel> implements HomeVideoContract.View {

    private RecyclerView rvPage2;
    private SmartRefreshLayout smartRefreshLayout;

    private ListVideoAdapter videoAdapter;
    /**
     * Adapter position of the last settled page; playback restarts only when a settled position
     * differs from this.
     */
    private int currentPosition; // 当前滚动到的下标
    private LinearLayoutManager layoutManager;

    private PagerSnapHelper snapHelper; // 整页吸附，用于找到当前显示的条目
    private String type = "1";
    /**
     * Page number sent with each request; 0 makes showUcoversResult replace the list, anything
     * higher makes it append.
     */
    private int index = 0;
    private String count = "2000";
    /**
     * Replaced by the string from the "HomeVideoFragment" bus event; every later request carries
     * the new value.
     */
    private String gender = "0";

    @SuppressLint("ValidFragment")
    public HomeVideoFragment(String type) {
        this.type = type;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_video;
    }

    @Override
    protected void initView(View view) {
        rvPage2 = view.findViewById(R.id.rv_page2);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // Load-more fires only on an explicit pull-up, not automatically when the list end is
        // reached.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(getActivity()));
        smartRefreshLayout.setEnableScrollContentWhenLoaded(false);

        // initView must run before initListener, because initListener sets the long-click listener
        // on videoAdapter, which initView creates.
        initView();
        initListener();

        // First request uses index 0, so its result replaces the adapter's data.
        BaseBody mBaseBody = new BaseBody();
        mBaseBody.setType(type);
        mBaseBody.setIndex(index);
        mBaseBody.setCount(count);
        mBaseBody.setGender(gender);
        mPresenter.getUcovers(mBaseBody);

        initBus();
    }

    private void initBus() {
        // A gender change resets index to 0, so the new gender's first page replaces the old list
        // instead of being appended to it.
        mRxManager.on("HomeVideoFragment", new Action1<String>() {
            @Override
            public void call(String s) {
                gender = s;
                index = 0;
                BaseBody mBaseBody = new BaseBody();
                mBaseBody.setType(type);
                mBaseBody.setIndex(index);
                mBaseBody.setCount(count);
                mBaseBody.setGender(gender);
                mPresenter.getUcovers(mBaseBody);
            }
        });
    }


    /**
     * Releases every player first, so at most one video plays, then starts the player in the
     * snapped page's holder. It only starts when that player has a URL. Any exception, for example
     * when no view is snapped, is printed and ignored.
     */
    public void startCurrentVideo(){
        try {
            MyVideoPlayer.releaseAllVideos();
            View view = snapHelper.findSnapView(layoutManager);
            RecyclerView.ViewHolder holder = rvPage2.getChildViewHolder(view);
            if (holder != null && holder instanceof ListVideoAdapter.VideoViewHolder) {
                if(((ListVideoAdapter.VideoViewHolder) holder).mp_video.getUrl()!=null)
                ((ListVideoAdapter.VideoViewHolder) holder).mp_video.startVideo();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initListener() {

        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:   //静止状态
                        //获取资源块
                        View view = snapHelper.findSnapView(layoutManager);
                        if (null != view) {
                            int position = recyclerView.getChildAdapterPosition(view);    //获取滚动位置
                            // Example: settling on position 1 after position 0 starts the video,
                            // but bouncing back onto position 1 leaves the playing video alone.
                            if (currentPosition != position) {
                                startCurrentVideo();
                            }
                            currentPosition = position;
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 0 with the current type, count and gender.
                index = 0;
                BaseBody mBaseBody = new BaseBody();
                mBaseBody.setType(type);
                mBaseBody.setIndex(index);
                mBaseBody.setCount(count);
                mBaseBody.setGender(gender);
                mPresenter.getUcovers(mBaseBody);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the next page; showUcoversResult appends it because index is
                // now above 0.
                index++;
                BaseBody mBaseBody = new BaseBody();
                mBaseBody.setType(type);
                mBaseBody.setIndex(index);
                mBaseBody.setCount(count);
                mBaseBody.setGender(gender);
                mPresenter.getUcovers(mBaseBody);
            }
        });

        // A long press on an item child opens a bottom sheet with report and cancel; report opens
        // ReportActivity with that item's cid as "oid", type "1" and its imid. Returning false
        // means the long click is not reported as consumed.
        videoAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(getActivity());
                View sheetView = getLayoutInflater().inflate(R.layout.pop_more, null);
                qmuiBottomSheet.setContentView(sheetView);
                qmuiBottomSheet.show();
                TextView tvReport = sheetView.findViewById(R.id.tvReport);
                TextView tvCancel = sheetView.findViewById(R.id.tvCancel);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qmuiBottomSheet.dismiss();
                    }
                });
                tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(getActivity(), ReportActivity.class);
                        mIntent.putExtra("oid", videoAdapter.getData().get(position).getCid());
                        mIntent.putExtra("type", "1");
                        mIntent.putExtra("imid", videoAdapter.getData().get(position).getImid());
                        startActivity(mIntent);
                        qmuiBottomSheet.dismiss();
                    }
                });
                return false;
            }
        });
    }

    private void initView() {
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPage2);
        // The adapter's first argument is true only when the stored gender preference equals "2";
        // the stored IMID is passed along too.
        if (PreferencesUtils.getString(getActivity(), Constants.GENDER).equals("2")) {
            videoAdapter = new ListVideoAdapter(true, PreferencesUtils.getString(getActivity(), Constants.IMID));
        } else {
            videoAdapter = new ListVideoAdapter(false, PreferencesUtils.getString(getActivity(), Constants.IMID));
        }
        // A vertical LinearLayoutManager with the PagerSnapHelper makes each scroll settle on
        // exactly one item.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(videoAdapter);
        videoAdapter.setOnItemChildClickListener(itemChildClickListener);
        videoAdapter.setLikeClickListener(likeClickListener);
        videoAdapter.setUnLikeClickListener(unLikeClickListener);
    }

    /**
     * Updates the UI at once: marks the star liked and adds one to the count text in the first
     * attached child, e.g. "12" becomes "13". A non-numeric count is caught and skipped, and the
     * request is sent anyway.
     */
    private ListVideoAdapter.OnLikeClickListener likeClickListener = new ListVideoAdapter.OnLikeClickListener() {
        @Override
        public void click(View view, int position) {

            try {
                ((LikeButton) rvPage2.getChildAt(0).findViewById(R.id.star_button)).setLiked(true);
                TextView tvPraises = rvPage2.getChildAt(0).findViewById(R.id.tvPraises);
                int sum = Integer.parseInt(tvPraises.getText().toString()) + 1;
                tvPraises.setText(sum + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<Covers> coversList = videoAdapter.getData();
            BaseBody mBaseBody = new BaseBody();
            // Status 0 sends a like. Parsing cid is outside the try, so a non-numeric cid throws
            // before any request is sent.
            mBaseBody.setStatus(0);
            mBaseBody.setCover_id(Integer.parseInt(coversList.get(position).getCid()));
            mPresenter.PraiseCover(mBaseBody);
        }
    };

    /**
     * Mirrors the like handler: it clears the star and subtracts one from the shown count, then
     * sends the praise request with status 1.
     */
    private ListVideoAdapter.OnUnLikeClickListener unLikeClickListener = new ListVideoAdapter.OnUnLikeClickListener() {
        @Override
        public void click(View view, int position) {
            try {
                ((LikeButton) rvPage2.getChildAt(0).findViewById(R.id.star_button)).setLiked(false);
                TextView tvPraises = rvPage2.getChildAt(0).findViewById(R.id.tvPraises);
                int sum = Integer.parseInt(tvPraises.getText().toString()) - 1;
                // Keeps the count from going negative: "0" stays "0" instead of becoming "-1".
                if(sum>=0){
                    tvPraises.setText(sum + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<Covers> coversList = videoAdapter.getData();
            BaseBody mBaseBody = new BaseBody();
            mBaseBody.setStatus(1);
            mBaseBody.setCover_id(Integer.parseInt(coversList.get(position).getCid()));
            mPresenter.PraiseCover(mBaseBody);
        }
    };

    /**
     * Dispatches on the tapped child's id, using the item's imid: the avatar opens the user detail
     * screen, the invitation opens party publishing, and the gifts view shows the gift popup.
     * Other ids do nothing.
     */
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            List<Covers> coversList = videoAdapter.getData();
            switch (view.getId()) {
                case R.id.ivAvatar:
                    Intent intent = new Intent(rootView.getContext(), UserInfoDetailActivity.class);
                    intent.putExtra("imid", coversList.get(position).getImid());
                    startActivity(intent);
                    break;
                case R.id.ll_invitation:
                    intent = new Intent(getActivity(), PartyPublishActivity.class);
                    intent.putExtra("imid", coversList.get(position).getImid());
                    startActivity(intent);
                    break;
                case R.id.ll_sendGifts:
                    GiftsPopupWindow2.getInstance(getActivity(), coversList.get(position).getImid()).show();
                    break;
            }
        }
    };

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showUcoversResult(BaseBeanResult result) {
        // Acts only when the result's status is "1" and its data is present. An empty or missing
        // cover list shows a short toast instead of changing the list. The refresh and load-more
        // indicators are finished only on these paths, and any exception is printed and ignored.
        try {
            if (result != null) {
                if (result.getStatus() != null && "1".equals(result.getStatus())) {
                    if (result.getData() != null) {
                        if (result.getData().getCovers() != null && result.getData().getCovers().size() != 0) {
                            ArrayList<Covers> arrayList = result.getData().getCovers();
                            // Example: after a refresh, index is 0 and the list is replaced; after
                            // one load-more, index is 1 and the new covers are appended.
                            if (index == 0) {
                                videoAdapter.setNewData(arrayList);
                            } else {
                                videoAdapter.addData(arrayList);
                            }
                        } else {
                            ToastUitl.showShort(getActivity(), "没有更多了");
                        }
                        smartRefreshLayout.finishRefresh(true);
                        smartRefreshLayout.finishLoadMore(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is done with the praise result; the star and count were already changed locally
     * before the request.
     */
    @Override
    public void showPraiseCoverResult(BaseBeanResult result) {

    }

    /**
     * Reads the "USER_INFO" preference as JSON into BaseData; returns null when the stored string
     * is empty or parsing throws.
     */
    protected BaseData getUserInfo() {
        try {
            String userString = PreferencesUtils.getString(getActivity(), "USER_INFO", "");
            if (userString.equals("")) {
                return null;
            }
            return new Gson().fromJson(userString, BaseData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyVideoPlayer.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases all players when the fragment pauses; onResume calls goOnPlayOnResume on the
        // same player class.
        MyVideoPlayer.releaseAllVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("isVisibleToUser",""+isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        Log.e("onDestroy","111");
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("onHiddenChanged","111");
    }
}
