/*
 * Shows a home screen with a user header, a four-column icon grid, an image banner and a
 * two-column paged list of covers, filled from three requests made through HomePresenter. initView
 * binds the views, sets up both lists and the listeners, fills the header from stored user data,
 * then fires the icon, banner and first cover requests, whose replies come back through the
 * show*Result callbacks. Paging state lives in type, index and pages, which the tab clicks,
 * pull-to-refresh, the bottom-of-scroll handler and showUcoversResult all read and write. A tab
 * click restarts at page 0 of its type, and reaching the bottom asks for the next index only while
 * it stays below pages.
 */
package com.belbenia.dingtaokeA.fragment.home;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.notice.NoticeActivity;
import com.belbenia.dingtaokeA.adapter.HomeAdapter;
import com.belbenia.dingtaokeA.adapter.HomeListAdapter;
import com.belbenia.dingtaokeA.bean.Banners;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.BaseData;
import com.belbenia.dingtaokeA.listener.OnItemListener;
import com.belbenia.dingtaokeA.utils.GlideImageLoader;
import com.belbenia.dingtaokeA.widget.NoScrollRecyclerView;
import com.google.gson.Gson;
import com.superpeer.base_libs.base.BaseFragment;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter, HomeModel>
        implements HomeContract.View, OnBannerListener {
    private HomeAdapter adapterManage;
    private Context mContext;
    private NestedScrollView nestedScrollView;
    private SwipeRefreshLayout refresh;

    private List<Banners> bannerList = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private LinearLayout llActive;
    private LinearLayout llNearby;
    private Banner ivBanner;
    private RecyclerView rvContent;
    private HomeListAdapter listAdapter;

    private TextView tvActive;
    private TextView tvNearby;
    private View viewNearby;
    private View viewActive;

    /**
     * Cover tab sent with every cover request: "1" for the active tab, "2" for nearby, set by the
     * tab click handlers.
     */
    private String type = "1";
    /**
     * Zero-based page of the latest cover request; the server's reply may overwrite it, and
     * showUcoversResult uses it to choose between replacing and appending the list.
     */
    private int index = 0;
    /**
     * Page count as the server sends it, kept as a string; it stays "0" until the first reply, so
     * the scroll handler requests no further page before then.
     */
    private String pages = "0";

    private ImageView ivNotice;
    private ImageView ivUserHead;
    private TextView tv_user_name;
    private TextView tv_user_sign;
    private NoScrollRecyclerView rvManage;

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        // Must be set before initData runs, because getUserInfo reads the stored preferences
        // through mContext.
        mContext = getActivity();

        ivBanner = view.findViewById(R.id.ivBanner);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        llActive = view.findViewById(R.id.llActive);
        llNearby = view.findViewById(R.id.llNearby);
        tvActive = view.findViewById(R.id.tvActive);
        tvNearby = view.findViewById(R.id.tvNearby);
        viewNearby = view.findViewById(R.id.viewNearby);
        viewActive = view.findViewById(R.id.viewActive);


        ivUserHead = view.findViewById(R.id.ivUserHead);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_user_sign = view.findViewById(R.id.tv_user_sign);

        ivNotice = view.findViewById(R.id.ivNotice);

        // initRecycler attaches a listener to nestedScrollView, so the lookups above must already
        // have run.
        initRecycler();
        initListener();
        initData();

        // The banner gets its loader and click listener before its data is requested, so
        // showBannerResult only has to set images and start it.
        ivBanner.setImageLoader(new GlideImageLoader());
        ivBanner.setOnBannerListener(this);
        mPresenter.getIcon();
        mPresenter.getBanner();
        // The first cover request uses the default tab "1" and page 0.
        BaseBody body = new BaseBody();
        body.setType(type);
        body.setIndex(index);
        mPresenter.getUcovers(body);
    }

    /**
     * Fills the header from the stored user info; each field is set only when it is non-null, so a
     * missing avatar, nick or sign leaves that view as the layout defines it.
     */
    private void initData() {
        BaseData userInfo = getUserInfo();
        Log.i("bbbbbb","userinfo = " + new Gson().toJson(userInfo));
        if (userInfo != null) {
            if (userInfo.getHeadurl() != null) {
                Glide.with(getActivity())
                        .load(userInfo.getHeadurl()).
                        apply(new RequestOptions().transform(new CircleCrop())).into(ivUserHead);
            }
            if (userInfo.getNick() != null) {
                tv_user_name.setText(userInfo.getNick());
            }
            if (userInfo.getSign() != null) {
                tv_user_sign.setText(userInfo.getSign());
            }
        }
    }

    /**
     * Parses the JSON stored under "USER_INFO"; any exception while reading or parsing is printed
     * and yields null, which initData treats as no user.
     */
    protected BaseData getUserInfo() {
        try {
            return new Gson().fromJson(PreferencesUtils.getString(mContext, "USER_INFO"), BaseData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initListener() {
        llActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen tab gets larger text and the orange indicator; index and pages are
                // reset so the new tab starts from its first page, and the scroll handler cannot
                // page on the old tab's count before the reply arrives.
                tvActive.setTextSize(20);
                tvNearby.setTextSize(16);
                viewActive.setBackgroundResource(R.drawable.bg_circle_orange);
                viewNearby.setBackgroundResource(R.color.black);
                type = "1";
                index = 0;
                pages = "0";
                BaseBody body = new BaseBody();
                body.setType(type);
                body.setIndex(index);
                mPresenter.getUcovers(body);
            }
        });
        llNearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the active tab handler, but selects type "2".
                tvNearby.setTextSize(20);
                tvActive.setTextSize(16);
                viewNearby.setBackgroundResource(R.drawable.bg_circle_orange);
                viewActive.setBackgroundResource(R.color.black);
                type = "2";
                index = 0;
                pages = "0";
                BaseBody body = new BaseBody();
                body.setType(type);
                body.setIndex(index);
                mPresenter.getUcovers(body);
            }
        });
        ivNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NoticeActivity.class);
            }
        });
    }

    private void initRecycler() {
        rvManage = rootView.findViewById(R.id.rvManage);
        // Starts with no data; showIconResult fills it once the icon reply succeeds.
        adapterManage = new HomeAdapter(R.layout.item_home_manage, null);
        final StaggeredGridLayoutManager staggeredGridLayoutManagerManage = new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL);
        // Four vertical columns; this gap strategy lets the layout move items between columns to
        // close gaps.
        staggeredGridLayoutManagerManage.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rvManage.setLayoutManager(staggeredGridLayoutManagerManage);
        rvManage.setAdapter(adapterManage);
        rvManage.setItemAnimator(new DefaultItemAnimator());

        adapterManage.setOnItemListener(new OnItemListener() {
            @Override
            public void onItem(int pos) {
            }
        });

        rvContent = rootView.findViewById(R.id.rv_content);
        refresh = rootView.findViewById(R.id.refresh);
        // Starts empty; showUcoversResult sets or extends the covers.
        listAdapter = new HomeListAdapter(R.layout.item_home_list, null);
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
        rvContent.setLayoutManager(staggeredGridLayoutManager);
        listAdapter.openLoadAnimation(HomeListAdapter.SCALEIN);
        rvContent.setAdapter(listAdapter);

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.i("bbbbbbbbbb","onScrollStateChanged");
                // Recomputing span assignments whenever the scroll state changes lets the
                // staggered layout rebalance items across the two columns.
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });

        listAdapter.setOnItemListener(new OnItemListener() {
            @Override
            public void onItem(int position) {
            }
        });

        // With nested scrolling off, the outer NestedScrollView does all scrolling, which is why
        // paging is detected on nestedScrollView instead of rvContent.
        rvContent.setNestedScrollingEnabled(false);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.i("bbbbbbbbbb","onScrollChange");
                // Span assignments are also recomputed on every outer scroll, since rvContent
                // itself does not scroll.
                staggeredGridLayoutManager.invalidateSpanAssignments();
                // Reached the bottom: load the next page if there is one
                int sub = scrollY - (v.getChildAt
                        (0).getMeasuredHeight() - v.
                        getMeasuredHeight());
                if (sub == 0) {
                    // With pages "3": at index 1, 2 < 3, so page 2 is loaded; at index 2, 3 < 3
                    // fails and nothing is requested. With pages "0", no page is ever requested.
                    if (index + 1 < Integer.parseInt(pages)) {
                        // Advanced before the reply arrives; the nonzero index then makes
                        // showUcoversResult append instead of replace.
                        index++;

                        BaseBody body = new BaseBody();
                        body.setType(type);
                        body.setIndex(index);
                        mPresenter.getUcovers(body);
                    }
                }
            }
        });

        refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page 0 of the current tab and the icon grid; pages keeps its last value
                // until the reply updates it, and the banner is not requested again.
                index = 0;

                mPresenter.getIcon();
                BaseBody body = new BaseBody();
                body.setType(type);
                body.setIndex(index);
                mPresenter.getUcovers(body);
            }
        });
    }

    @Override
    public void showErrorTip(String msg) {
        // Shared error path for all three requests, so the spinner is stopped even when the
        // failing call was not a refresh.
        refresh.setRefreshing(false);
        showShortToast(msg);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void initPresenter() {
        // Hands this fragment and the model to the presenter; the request methods used in initView
        // depend on this wiring.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showIconResult(BaseBeanResult baseBeanResult) {
        Log.i("aaaaaaaaa", "baseBeanResult = " + baseBeanResult);
        // Only status "1" with a non-empty icon list counts as success; any other reply returns
        // without touching the grid.
        if (baseBeanResult == null || baseBeanResult.getStatus() == null || !"1".equals(baseBeanResult.getStatus()) || baseBeanResult.getData() == null || baseBeanResult.getData().getIcons() == null || baseBeanResult.getData().getIcons().size() == 0) {
            return;
        }
        Log.i("aaaaaaaaa", "getStatus = " + baseBeanResult.getStatus());
        Log.i("aaaaaaaaa", "size = " + baseBeanResult.getData().getIcons().size());
        Log.i("aaaaaaaaa", "getName = " + baseBeanResult.getData().getIcons().get(0).getName());
        Log.i("aaaaaaaaa", "getUrl = " + baseBeanResult.getData().getIcons().get(0).getUrl());
        // Replaces the whole grid, so a refresh shows only the newest icons.
        adapterManage.setNewData(baseBeanResult.getData().getIcons());
        adapterManage.notifyDataSetChanged();
    }

    @Override
    public void showBannerResult(BaseBeanResult baseBeanResult) {
        Log.i("aaaaaaaaa", "baseBeanResult = " + baseBeanResult);
        if (baseBeanResult == null || baseBeanResult.getStatus() == null || !"1".equals(baseBeanResult.getStatus()) || baseBeanResult.getData() == null || baseBeanResult.getData().getBanners() == null || baseBeanResult.getData().getBanners().size() == 0) {
            return;
        }
        Log.i("aaaaaaaaa", "getStatus = " + baseBeanResult.getStatus());
        Log.i("aaaaaaaaa", "size = " + baseBeanResult.getData().getBanners().size());
        Log.i("aaaaaaaaa", "getName = " + baseBeanResult.getData().getBanners().get(0).getName());
        Log.i("aaaaaaaaa", "getUrl = " + baseBeanResult.getData().getBanners().get(0).getUrl());
        // Each banner's URL is appended to images and the banner itself to bannerList, then the
        // banner is started with the whole images list.
        for (Banners banners : baseBeanResult.getData().getBanners()) {
            images.add(banners.getUrl());
            bannerList.add(banners);
        }
        //设置图片集合
        ivBanner.setImages(images).start(); //banner设置方法全部调用完毕时最后调用
    }

    @Override
    public void showUcoversResult(BaseBeanResult baseBeanResult) {
        Log.i("bbbbbbbbbb", "baseBeanResult = " + baseBeanResult);
        // A failed or empty reply only stops the refresh spinner and shows the server's message.
        if (baseBeanResult == null || baseBeanResult.getStatus() == null || !"1".equals(baseBeanResult.getStatus()) || baseBeanResult.getData() == null) {
            refresh.setRefreshing(false);
            if (baseBeanResult != null && baseBeanResult.getMessage() != null) {
                showShortToast(baseBeanResult.getMessage());
            }
            return;
        }
        Log.i("bbbbbbbbbb", "getStatus = " + baseBeanResult.getStatus());
        // Paging comes from the server when present; index must parse as an integer, otherwise
        // Integer.parseInt throws NumberFormatException.
        if (baseBeanResult.getData().getPages() != null) {
            pages = baseBeanResult.getData().getPages();
        }
        if (baseBeanResult.getData().getIndex() != null) {
            index = Integer.parseInt(baseBeanResult.getData().getIndex());
        }
        if (baseBeanResult.getData().getCovers() != null && baseBeanResult.getData().getCovers().size() != 0) {
            Log.i("bbbbbbbbbb", "size = " + baseBeanResult.getData().getCovers().size());
            Log.i("bbbbbbbbbb", "getCovers = " + new Gson().toJson(baseBeanResult.getData().getCovers().get(0)));
            // Index 0 (first load, tab switch or refresh) replaces the list; any later page is
            // appended. An empty or missing covers list leaves the items unchanged, but the
            // spinner is still stopped below.
            if (index == 0) {
                listAdapter.setNewData(baseBeanResult.getData().getCovers());
            } else {
                listAdapter.addData(baseBeanResult.getData().getCovers());
            }
        }
        listAdapter.notifyDataSetChanged();
        refresh.setRefreshing(false);
        listAdapter.loadComplete();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay starts in onStart and is stopped in both onPause and onStop.
        ivBanner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        ivBanner.stopAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        ivBanner.stopAutoPlay();
    }

    @Override
    public void OnBannerClick(int i) {
    }
}
