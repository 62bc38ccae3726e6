/*
 * Shows a paged list of recharges, with each page fetched through the presenter, which hands the
 * answer back to showRechargeListDetail or showErrorTip. The paging state is shared by all
 * triggers: index is the page last asked for, pages is the page count the server sent (kept as a
 * string), shown is the index of the last good answer, and loading marks a request in flight.
 * Pull-to-refresh resets to page 0. Reaching the bottom of the NestedScrollView and the adapter's
 * load-more callback both ask for index + 1 while it is below pages. A good answer replaces the
 * rows on page 0 and appends them otherwise; any other answer rolls index back to shown.
 */
package com.belbenia.dingtaokeA.activity.rechargeList;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.adapter.RechargeListAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.baseadapter.BaseQuickAdapter;

public class RechargeListActivity extends BaseActivity<RechargeListPresenter, RechargeListModel>
        implements RechargeListContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    private RechargeListAdapter rechargeListAdapter;
    private RecyclerView rvContent;
    private NestedScrollView nestedScrollView;
    private int index = 0;
    /**
     * Starts at "0", so before the first answer neither load-more trigger fires, because 0 + 1 < 0
     * fails.
     */
    private String pages = "0";
    /** The index the last answer gave; a failed request goes back to it. */
    private int shown = 0;
    /** True from a page request until its answer, so the two triggers ask for one page at a time. */
    private boolean loading;
    private SwipeRefreshLayout refresh;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_list;
    }

    @Override
    public void initView() {
        nestedScrollView = findViewById(R.id.nestedScrollView);
        initRecycler();
        initListener();

        // The first request does not set loading; no trigger can start a second one yet, because
        // pages is still "0".
        BaseBody body = new BaseBody();
        body.setIndex(index);
        mPresenter.getRechargeList(body);

    }

    private void initRecycler() {
        rvContent = findViewById(R.id.rv_content);
        refresh = findViewById(R.id.refresh);

        rechargeListAdapter = new RechargeListAdapter(R.layout.item_recharge, null);
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rechargeListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rvContent.setAdapter(rechargeListAdapter);
        // With nested scrolling off, the enclosing NestedScrollView does the scrolling, which is
        // why the bottom is detected on the scroll view below.
        rvContent.setNestedScrollingEnabled(false);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.i("bbbbbbbbbb", "onScrollChange");
                //scrollView的第一个孩子（也是唯一的）child的测量高度 - 容器高度 = scrollView 最大滚动距离
                int offSet = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
                // Only an exact match with the maximum scroll counts as the bottom: a child height
                // of 2400 and a view height of 1800 give an offSet of 600, so the request fires
                // only at scrollY 600.
                if (scrollY == offSet) {
                    // With pages "3" and index 1, 2 < 3 holds and page 2 is requested; at index 2,
                    // 3 < 3 fails and nothing more is asked for.
                    if (!loading && index + 1 < Integer.parseInt(pages)) {
                        loading = true;
                        // index moves forward before the answer arrives; showErrorTip moves it
                        // back to shown if the request fails.
                        index++;
                        BaseBody body = new BaseBody();
                        body.setIndex(index);
                        mPresenter.getRechargeList(body);
                    }
                }
            }
        });

        // The adapter's own load-more callback is a second trigger, sharing the same guard in
        // onLoadMoreRequested.
        rechargeListAdapter.setOnLoadMoreListener(this);
        //刷新圈背景色，这里设置成白色
        refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //刷新圈颜色
        refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 0 without checking loading, so its answer replaces the
                // rows through setNewData.
                index = 0;
                BaseBody body = new BaseBody();
                body.setIndex(index);
                mPresenter.getRechargeList(body);
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        Log.i("fffffffff", "onLoadMoreRequestedonLoadMoreRequestedonLoadMoreRequestedonLoadMoreRequested");
        if (!loading && index + 1 < Integer.parseInt(pages)) {
            loading = true;
            index++;
            BaseBody body = new BaseBody();
            body.setIndex(index);
            mPresenter.getRechargeList(body);
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed or refused answer ends both indicators, and the next trigger asks for the page
        // after the shown ones again.
        index = shown;
        loading = false;
        refresh.setRefreshing(false);
        rechargeListAdapter.loadComplete();
    }

    @Override
    public void showRechargeListDetail(BaseBeanResult data) {
        // Only a non-null answer with status "1" and a data part counts as success; every other
        // case falls through to showErrorTip at the end.
        if (null != data) {
            if (null != data.getStatus() && "1".equals(data.getStatus())) {
                if (data.getData() != null) {
                    if (data.getData().getPages() != null) {
                        // pages and index are taken from the answer, so the server, not the
                        // request, decides which page the list now holds.
                        pages = data.getData().getPages();
                    }
                    if (data.getData().getIndex() != null) {
                        index = Integer.parseInt(data.getData().getIndex());
                    }
                    if (data.getData().getRecharges() != null) {
                        // An empty page leaves the rows untouched but still counts as success and
                        // updates shown.
                        if (data.getData().getRecharges().size() != 0) {
                            // Page 0 replaces the rows, as after a refresh; later pages are
                            // appended.
                            if (index == 0) {
                                rechargeListAdapter.setNewData(data.getData().getRecharges());
                            } else {
                                rechargeListAdapter.addData(data.getData().getRecharges());
                            }
                        }
                    }
                    // shown records the page now displayed, so a later failure can roll index back
                    // to it.
                    shown = index;
                    loading = false;
                    rechargeListAdapter.notifyDataSetChanged();
                    refresh.setRefreshing(false);
                    rechargeListAdapter.loadComplete();
                    return;
                }
            }
        }
        showErrorTip(null);
    }

    private void initListener() {

    }


}
