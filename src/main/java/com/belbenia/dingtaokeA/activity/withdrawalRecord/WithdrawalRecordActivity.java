/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. index
 * holds the page to request and shown holds the last page that loaded. Both listeners send a
 * BaseBody with that index and type "1", and the presenter answers through showGetWithdrawalList
 * or showErrorTip. A successful answer replaces the list for page 0 and appends otherwise, while a
 * failure rolls index back to shown.
 */
package com.belbenia.dingtaokeA.activity.withdrawalRecord;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.LinearLayout;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.withdrawalRecord.adapter.WithdrawalRecordAdapter;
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

public class WithdrawalRecordActivity extends BaseActivity<WithdrawalRecordPresenter, WithdrawalRecordModel> implements WithdrawalRecordContract.View {

    private LinearLayout ll_empty;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private WithdrawalRecordAdapter withdrawalRecordAdapter;

    /**
     * Page number for the next request, counted from 0; load-more raises it before asking.
     */
    private int index = 0;
    /** The last page the list holds; a failed request goes back to it. */
    private int shown = 0;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    public void initView() {
        setStatusBarColor(this,0xffffffff);
        //设置状态栏字体颜色为深色
        setAndroidNativeLightStatusBar(this, true);
        setHeadTitle("提现记录");

        ll_empty = findViewById(R.id.ll_empty);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        withdrawalRecordAdapter = new WithdrawalRecordAdapter();
        recyclerView.setAdapter(withdrawalRecordAdapter);

        // The first page is requested here, before the listeners are set, so the list loads on
        // open without a pull.
        BaseBody baseBody = new BaseBody();
        baseBody.setIndex(index);
        baseBody.setType("1");
        mPresenter.getWithdrawalList(baseBody);

        initListener();
    }

    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again from page 0, so its answer replaces the adapter's data.
                index = 0;
                BaseBody baseBody = new BaseBody();
                baseBody.setIndex(index);
                baseBody.setType("1");
                mPresenter.getWithdrawalList(baseBody);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; if page 3 fails after page 2 loaded, showErrorTip
                // puts index back to 2 and the next load-more asks for 3 again.
                index++;
                BaseBody baseBody = new BaseBody();
                baseBody.setIndex(index);
                baseBody.setType("1");
                mPresenter.getWithdrawalList(baseBody);
            }
        });
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * A failed refresh also sets index to shown rather than 0, so with pages up to 3 shown the
     * next load-more still asks for page 4.
     */
    @Override
    public void showErrorTip(String msg) {
        // A failed or empty answer ends both indicators, and the next load-more asks for the page
        // after the shown ones again.
        index = shown;
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void showGetWithdrawalList(BaseBeanResult baseBeanResult) {
        try{
            Log.e("提现记录",""+new Gson().toJson(baseBeanResult));
            // An answer counts as data only when both the result and its data object are present;
            // anything else takes the failure path below.
            if(baseBeanResult != null && baseBeanResult.getData() != null){
                smartRefreshLayout.finishLoadMore(true);
                smartRefreshLayout.finishRefresh(true);
                shown = index;
                if(baseBeanResult.getData().getItems() != null){
                    // Page 0 means a refresh or the first load, so the old rows are replaced; any
                    // other page is added after them.
                    if(index == 0){
                        withdrawalRecordAdapter.setNewData(baseBeanResult.getData().getItems());
                    }else{
                        withdrawalRecordAdapter.addData(baseBeanResult.getData().getItems());
                    }
                }
                // pages arrives as a string; when the page just loaded equals it, e.g. pages "3"
                // and index 3, the footer reports no more data. A value parseInt cannot read
                // throws, and the catch below then skips the empty-view update.
                if(baseBeanResult.getData().getPages() != null && index == Integer.parseInt(baseBeanResult.getData().getPages())){
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                if(withdrawalRecordAdapter.getData().size() > 0){
                    ll_empty.setVisibility(android.view.View.GONE);
                }else{
                    ll_empty.setVisibility(android.view.View.VISIBLE);
                }
            }else{
                // An answer without data ends the indicators as a failure does.
                showErrorTip(null);
                ll_empty.setVisibility(withdrawalRecordAdapter.getData().size() > 0 ? android.view.View.GONE : android.view.View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
