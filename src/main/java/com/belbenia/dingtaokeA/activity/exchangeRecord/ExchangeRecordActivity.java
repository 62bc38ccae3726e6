/*
 * Shows the user's exchange records in a paged list with pull-to-refresh and load-more. initView
 * wires the views and asks the presenter for page 0. The refresh listener resets to page 0 and the
 * load-more listener asks for the next page; both go through ExchangeRecordPresenter, which calls
 * back showGetExchangeList on a result or showErrorTip on an error. index is the page last asked
 * for and shown is the last page that arrived with data. Page 0 replaces the adapter's list, later
 * pages append to it, and the empty view follows the adapter's size after each answer.
 */
package com.belbenia.dingtaokeA.activity.exchangeRecord;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.exchangeRecord.adapter.ExchangeRecordListAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 兑换记录
 */
public class ExchangeRecordActivity extends BaseActivity<ExchangeRecordPresenter, ExchangeRecordModel> implements ExchangeRecordContract.View {
    private RecyclerView recyclerView;
    private LinearLayout ll_empty;
    private SmartRefreshLayout smartRefreshLayout;
    private ExchangeRecordListAdapter exchangeRecordListAdapter;
    /**
     * Page number sent with each request. It starts at 0, refresh sets it back to 0, load-more
     * raises it, and showErrorTip rolls it back to shown.
     */
    private int index = 0;
    /** The last page the list holds; a failed request goes back to it. */
    private int shown = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_record;
    }

    @Override
    public void initPresenter() {
        // Binds this activity as the view and mModel as the model; getExchangeList on the
        // presenter uses both.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        setAndroidNativeLightStatusBar(this, true);

        setHeadTitle("兑换记录");

        recyclerView = findViewById(R.id.recyclerView);
        ll_empty = findViewById(R.id.ll_empty);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The header and footer supply the pull-down and pull-up animations that finishRefresh and
        // finishLoadMore end in the response handlers.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        exchangeRecordListAdapter = new ExchangeRecordListAdapter();

        recyclerView.setAdapter(exchangeRecordListAdapter);

        // The first load asks for page 0, so its answer takes the setNewData branch in
        // showGetExchangeList.
        BaseBody baseBody = new BaseBody();
        baseBody.setIndex(index);
        mPresenter.getExchangeList(baseBody);
        initListener();
    }

    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes the answer replace the whole list instead of appending to
                // it.
                index = 0;
                BaseBody baseBody = new BaseBody();
                baseBody.setIndex(index);
                mPresenter.getExchangeList(baseBody);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The index moves forward before the request, so the response handler sees the
                // page that was asked for; a failure moves it back.
                index++;
                BaseBody baseBody = new BaseBody();
                baseBody.setIndex(index);
                mPresenter.getExchangeList(baseBody);
            }
        });
    }

    @Override
    public void showErrorTip(String msg) {
        // A failed or empty answer ends both animations, and the next load-more asks for the page
        // after the shown ones again.
        index = shown;
        // Both are ended with false, so one method serves whichever of refresh or load-more
        // started the failed request.
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void showGetExchangeList(BaseBeanResult baseBeanResult) {
        try {
            // A response that carries data ends the refresh or load-more animation and changes
            // the list; one without data ends them as a failure does and shows the empty view
            // over an empty list.
            if (baseBeanResult != null && baseBeanResult.getData() != null) {
                smartRefreshLayout.finishLoadMore(true);
                smartRefreshLayout.finishRefresh(true);
                // Records this page as held. Example: with pages 0 and 1 shown (shown = 1), a
                // load-more sets index to 2. If that request fails, index returns to 1 and the
                // next load-more asks for page 2 again.
                shown = index;

                // Index 0 comes from the first load or a refresh, so the old rows are dropped.
                if (index == 0) {
                    exchangeRecordListAdapter.setNewData(baseBeanResult.getData().getItems());
                } else {
                    exchangeRecordListAdapter.addData(baseBeanResult.getData().getItems());
                }

                // pages is a string count of pages, and a page is the last one when index + 1
                // equals it. Example: pages "3" with index 2 gives 3 == 3, so the footer stops
                // offering more. Non-numeric text makes parseInt throw into the catch, which skips
                // the empty-view update below.
                if (baseBeanResult.getData().getPages() != null && (index + 1) == Integer.parseInt(baseBeanResult.getData().getPages())) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                if (exchangeRecordListAdapter.getData().size() > 0) {
                    ll_empty.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                }
            } else {
                // Passing null reuses the failure path: index rolls back to shown and both
                // animations end as failed.
                showErrorTip(null);
                ll_empty.setVisibility(exchangeRecordListAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception here is only printed; the list and empty view keep whatever state they
            // had reached.
            e.printStackTrace();
        }
    }
}
