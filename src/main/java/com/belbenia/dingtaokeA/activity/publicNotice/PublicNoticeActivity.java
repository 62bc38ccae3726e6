/*
 * Shows a paged list of notices with pull-to-refresh and load-more, and opens a tapped notice in
 * WebActivity. The page number lives in index. The isRefresh flag records whether the pending
 * response replaces the list or is appended to it. Both are set just before each request and read
 * when the presenter answers through showGetPublicNoticeList or showErrorTip. initView sets up the
 * views and adapter, sends the first request for page 0, then attaches the listeners.
 */
package com.belbenia.dingtaokeA.activity.publicNotice;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.WebActivity;
import com.belbenia.dingtaokeA.activity.publicNotice.adapter.PublicNoticeListAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class PublicNoticeActivity extends BaseActivity<PublicNoticePresenter, PublicNoticeModel> implements
        PublicNoticeContract.View {
    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter; this must happen before any mPresenter
        // call, since the presenter answers through the view.
        mPresenter.setVM(this, mModel);
    }

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private PublicNoticeListAdapter noticeListAdapter;
    private LinearLayout ll_empty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_public_notice;
    }

    /**
     * Page number sent with each request. It starts at 0, is reset to 0 on refresh and is raised
     * by one on each load-more.
     */
    private int index = 0;
    /**
     * True when the pending response should replace the list, false when it should be appended.
     */
    private boolean isRefresh;

    @Override
    public void initView() {
        setHeadTitle("公告");
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        ll_empty = findViewById(R.id.ll_empty);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        noticeListAdapter = new PublicNoticeListAdapter();
        recyclerView.setAdapter(noticeListAdapter);
        // The first load is treated as a refresh, so page 0 replaces whatever the adapter holds.
        isRefresh = true;
        BaseBody baseBody = new BaseBody();
        baseBody.setIndex(index);
        mPresenter.getPublicNoticeList(
                baseBody
        );
        initListener();
    }

    private void initListener() {

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                index = 0;
                isRefresh = true;

                BaseBody baseBody = new BaseBody();
                baseBody.setIndex(index);

                mPresenter.getPublicNoticeList(
                        baseBody
                );
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advance before sending so the next page is requested: after page 0 has loaded,
                // index becomes 1 and page 1 is asked for.
                index++;
                isRefresh = false;

                BaseBody baseBody = new BaseBody();
                baseBody.setIndex(index);

                mPresenter.getPublicNoticeList(
                        baseBody
                );

            }
        });
        noticeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes the adapter's current data, so the title and content extras
                // come from the tapped row.
                Intent intent = new Intent(PublicNoticeActivity.this.mContext, WebActivity.class);
                intent.putExtra("title", noticeListAdapter.getData().get(i).getTitle());
                intent.putExtra("content", noticeListAdapter.getData().get(i).getContent());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showErrorTip(String msg) {
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (!isRefresh) {
            index--;
        }
        // Both indicators are stopped because the failed request may have come from either
        // gesture.
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void showGetPublicNoticeList(BaseBeanResult baseBeanResult) {
        try {
            // A response without data or titles changes nothing on screen.
            if (baseBeanResult != null && baseBeanResult.getData() != null && baseBeanResult.getData().getTitles() != null) {
                // The page count is compared as text with the current index. With pages "3", a
                // response for index 3 ends paging with no more data, while index 1 or 2 ends the
                // load normally. A null pages value throws here and is caught below.
                if (baseBeanResult.getData().getPages().equals(index + "")) {
                    smartRefreshLayout.finishRefresh(true);
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishRefresh(true);
                    smartRefreshLayout.finishLoadMore(true);
                }
                // Refresh replaces the list with this page; load-more appends it after the rows
                // already shown.
                if (isRefresh) {
                    noticeListAdapter.setNewData(baseBeanResult.getData().getTitles());
                } else {
                    noticeListAdapter.addData(baseBeanResult.getData().getTitles());
                }

                // The empty view depends on the whole list, so an empty load-more page after
                // earlier rows keeps it hidden.
                if (noticeListAdapter.getData().size() > 0) {
                    ll_empty.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No separate loading indicator; progress shows through the refresh header and footer.
     */
    @Override
    public void showLoading(String s) {

    }

    @Override
    public void stopLoading() {

    }
}
