/*
 * Shows the user's account balance and a paged list of account changes, fetched through
 * AccountPresenter and delivered back through the AccountContract.View callbacks. On start it
 * requests the balance and page 0 of the list. Pull-to-refresh resets to page 0 and replaces the
 * list, while scrolling to the end requests the next page and appends it. The fields index, pages
 * and isRefersh carry the paging state between the listeners and showGetAccountChange. A "充值成功"
 * bus event reloads the balance, and the recharge button opens RechargeActivity.
 */
package com.belbenia.dingtaokeA.activity.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.recharge.RechargeActivity;
import com.belbenia.dingtaokeA.adapter.GiftsAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.BaseData;
import com.google.gson.Gson;

import rx.functions.Action1;

/**
 * 我的-账户
 * */
public class AccountActivity extends BaseActivity<AccountPresenter, AccountModel> implements AccountContract.View, View.OnClickListener {
    private TextView tvAmount;
    private TextView tvRecharge;
    private TextView tvEmpty;
    private ImageView ivLeft;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refresh;
    private GiftsAdapter giftsAdapter;
    /**
     * Zero-based number of the last page requested.
     */
    private int index = 0;//页码从数字 0 开始
    /**
     * Total page count as text, taken from the last list response. It starts at "1", so a
     * load-more at index 0 ends at once until a response says otherwise.
     */
    private String pages = "1";
    /**
     * Tells showGetAccountChange whether to replace (true) or append (false) the list. It is set
     * by whichever listener sent the last request.
     */
    private boolean isRefersh = true;//是否下拉刷新

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        tvAmount = findViewById(R.id.tvAmount);
        tvRecharge = findViewById(R.id.tvRecharge);
        recyclerView = findViewById(R.id.recyclerView);
        ivLeft = findViewById(R.id.ivLeft);
        refresh = findViewById(R.id.refresh);
        tvEmpty = findViewById(R.id.tvEmpty);
        tvRecharge.setVisibility(View.VISIBLE);
        setStatusBarTransparent();
        // Pads moveView by the status bar height so that content is not drawn under the
        // transparent status bar.
        getWindow().getDecorView().findViewById(R.id.moveView)
                .setPadding(0, getStatusBarHeight(), 0, 0);
        giftsAdapter = new GiftsAdapter("0");
        giftsAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(giftsAdapter);
        giftsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefersh = false;
                // Stops paging after the last page. With pages "3", requests go out for index 1
                // and 2, and then the check 2+1==3 ends loading.
                if (index + 1 == Integer.parseInt(pages)) {
                    giftsAdapter.loadMoreEnd();
                } else {
                    index++;
                    BaseBody baseBody = new BaseBody();
                    baseBody.setIndex(index);
                    baseBody.setType("0");
                    mPresenter.getAccountChange(baseBody);
                }
            }
        }, recyclerView);
        // 圈圈颜色
        refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 上圈颜色
        refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                isRefersh = true;
                // Resetting index to 0 restarts paging, so a later load-more asks for page 1
                // again.
                index = 0;
                BaseBody baseBody = new BaseBody();
                baseBody.setIndex(index);
                baseBody.setType("0");
                mPresenter.getAccountChange(baseBody);
            }
        });
        initListener();
        initBus();
        // The first load of the balance and page 0 is sent after the listeners and the bus
        // subscription are in place.
        mPresenter.getAccount();
        BaseBody baseBody = new BaseBody();
        baseBody.setIndex(index);
        baseBody.setType("0");
        mPresenter.getAccountChange(baseBody);
    }

    private void initBus() {
        // Re-fetches the balance whenever a "充值成功" event is posted, so the amount updates after a
        // recharge.
        mRxManager.on("充值成功", new Action1<String>() {
            @Override
            public void call(String s) {
                mPresenter.getAccount();
            }
        });
    }

    private void initListener() {
        tvRecharge.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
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

    @Override
    public void showAccountDetail(BaseBeanResult baseBeanResult) {
        try {
            Log.e("账户详情", new Gson().toJson(baseBeanResult) + "");
            if (baseBeanResult != null && baseBeanResult.getStatus() != null) {
                if ("1".equals(baseBeanResult.getStatus())) {
                    initData(baseBeanResult.getData());
                } else if (baseBeanResult.getMessage() != null) {
                    showShortToast(baseBeanResult.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGetAccountChange(BaseBeanResult baseBeanResult) {
        // pages is updated from every response that has data, but the list, the empty label and
        // the loading indicators change only when items is non-null.
        if (baseBeanResult.getData() != null) {
            pages = baseBeanResult.getData().getPages();
            if (baseBeanResult.getData().getItems() != null) {
                if (isRefersh) {
                    giftsAdapter.setNewData(baseBeanResult.getData().getItems());
                } else {
                    giftsAdapter.addData(baseBeanResult.getData().getItems());
                }
                // Checks the adapter's whole list after the merge, so an empty later page does not
                // bring back the empty label while earlier rows remain.
                if (giftsAdapter.getData().size() > 0) {
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                // Ends whichever indicator is active, either the load-more footer or the refresh
                // spinner.
                if (giftsAdapter.isLoading()) {
                    giftsAdapter.loadMoreComplete();
                }
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }
        }
    }

    private void initData(BaseData data) {
        if (data != null) {
            // Concatenating with "" turns whatever getAmount returns into text before it is passed
            // to setText.
            tvAmount.setText(data.getAmount() + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRecharge:
                //充值
                startActivity(RechargeActivity.class);
                break;
        }
    }
}
