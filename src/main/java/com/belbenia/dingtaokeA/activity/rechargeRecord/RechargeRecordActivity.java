/*
 * Shows recharge records in a RecyclerView inside a SmartRefreshLayout, asking the presenter for
 * pages of type "0" and drawing each answer in showGetRechargeListDetail. index holds the page
 * last asked for and shown holds the last page that arrived. Pull-down resets index to 0, and
 * pull-up adds one with no further guard. Page 0 replaces the rows and later pages are appended,
 * and an empty-state view appears whenever the adapter holds no rows. Failures and answers without
 * data go to showErrorTip, which finishes both indicators and rolls index back to shown.
 */
package com.belbenia.dingtaokeA.activity.rechargeRecord;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.LinearLayout;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.rechargeRecord.adapter.RechargeRecordListAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class RechargeRecordActivity extends BaseActivity<RechargeRecordPresenter, RechargeRecordModel> implements RechargeRecordContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private RechargeRecordListAdapter rechargeRecordListAdapter;
    private int index = 0;
    /** The last page the list holds; a failed request goes back to it. */
    private int shown = 0;
    /**
     * Sent unchanged with every request; nothing in this class changes it.
     */
    private String type = "0";
    private LinearLayout ll_empty;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    public void initView() {
        setStatusBarColor(RechargeRecordActivity.this, Color.parseColor("#FFFFFF"));
        setAndroidNativeLightStatusBar(RechargeRecordActivity.this, true);

        setHeadTitle("充值记录");
        recyclerView = findViewById(R.id.recyclerView);
        ll_empty = findViewById(R.id.ll_empty);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The header and footer give the pull-down and pull-up gestures their indicators; the
        // listeners set in initListener decide what each gesture asks for.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        rechargeRecordListAdapter = new RechargeRecordListAdapter();
        recyclerView.setAdapter(rechargeRecordListAdapter);

        // The first request uses index 0, so its answer replaces the still-empty list.
        BaseBody body = new BaseBody();
        body.setIndex(index);
        body.setType(type);
        mPresenter.getRechargeList(body);
        initListener();
    }

    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again at page 0, so its answer replaces all rows.
                index = 0;
                BaseBody body = new BaseBody();
                body.setIndex(index);
                body.setType(type);
                mPresenter.getRechargeList(body);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // index moves on before the answer arrives, and a failure sets it back to shown in
                // showErrorTip; pull-up stops once the answer handler has called
                // finishLoadMoreWithNoMoreData.
                index++;
                BaseBody body = new BaseBody();
                body.setIndex(index);
                body.setType(type);
                mPresenter.getRechargeList(body);
            }
        });

    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed or empty answer ends both indicators, and the next load-more asks for the page
        // after the shown ones again.
        index = shown;
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void showGetRechargeListDetail(BaseBeanResult data) {
        // Any exception while drawing the answer is caught and only printed.
        try {
            Log.e("充值记录", "" + new Gson().toJson(data));
            // Any answer with a data part counts as success here, because no status field is
            // checked, unlike on the recharge-list screen.
            if (null != data && null!=data.getData()) {
                smartRefreshLayout.finishLoadMore(true);
                smartRefreshLayout.finishRefresh(true);
                // shown takes the page that just arrived, so a later failure rolls index back to
                // it.
                shown = index;
                if (data.getData().getItems() != null) {
                    if (index == 0) {
                        rechargeRecordListAdapter.setNewData(data.getData().getItems());
                    } else {
                        rechargeRecordListAdapter.addData(data.getData().getItems());
                    }
                }
                if(null!=data.getData().getPages()){
                    // When the page just received equals the page count, pull-up is switched off:
                    // with pages "4", the answer to index 4 ends it.
                    if(index==Integer.parseInt(data.getData().getPages())){
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // Checked after merging, so the empty view reflects all rows held, not just this
                // page.
                if (rechargeRecordListAdapter.getData().size() > 0) {
                    ll_empty.setVisibility(android.view.View.GONE);
                } else {
                    ll_empty.setVisibility(android.view.View.VISIBLE);
                }
            } else {
                // An answer without data ends the indicators as a failure does.
                showErrorTip(null);
                // The empty view still follows the rows already held, so a failed page keeps
                // earlier rows visible.
                ll_empty.setVisibility(rechargeRecordListAdapter.getData().size() > 0 ? android.view.View.GONE : android.view.View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
