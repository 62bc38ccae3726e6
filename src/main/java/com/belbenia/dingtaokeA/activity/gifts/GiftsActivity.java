/*
 * Shows the user's gifts and cny totals and a paged list of account changes, always requested with
 * type "1". initView asks the presenter for the account and for page 0. The two bus events ask for
 * the account again, while swipe-refresh and the adapter's load-more ask for list pages. Answers
 * land in showAccountDetail and showGetAccountChange, and failures in showErrorTip. index, shown,
 * pages and isRefersh are shared between the listeners that send requests and the callbacks that
 * apply answers.
 */
package com.belbenia.dingtaokeA.activity.gifts;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.withdrawal.WithdrawalActivity;
import com.belbenia.dingtaokeA.adapter.GiftsAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

import rx.functions.Action1;

public class GiftsActivity extends BaseActivity<GiftsPresenter, GiftsModel> implements GiftsContract.View, View.OnClickListener {
    private RecyclerView rvContent;
    private TextView tvGiftSum;
    private ImageView ivLeft;
    private LinearLayout moveView;
    private TextView tvRecharge;
    private GiftsAdapter giftsListAdapter;
    private SwipeRefreshLayout refresh;
    private TextView tvEmpty;
    private TextView tvCny;
    /**
     * Page asked for most recently; load-more raises it before sending, and showErrorTip sets it
     * back to shown.
     */
    private int index = 0;
    /**
     * Page count from the latest list answer, kept as the server's text and parsed on each
     * load-more.
     */
    private String pages = "0";
    /** The last page the list holds; a failed request goes back to it. */
    private int shown = 0;
    /**
     * True when the next list answer should replace the adapter data, false when it should be
     * appended; it starts true so the first page from initView replaces.
     */
    private boolean isRefersh = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gifts;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void initView() {
        tvGiftSum = findViewById(R.id.tvGiftSum);
        ivLeft = findViewById(R.id.ivLeft);
        moveView = findViewById(R.id.moveView);
        tvRecharge = findViewById(R.id.tvRecharge);
        tvEmpty = findViewById(R.id.tvEmpty);
        tvCny = findViewById(R.id.tvCny);

        setStatusBarTransparent();
        // With the status bar transparent, moveView is padded at the top by the status bar height
        // so its content starts below the bar.
        getWindow().getDecorView().findViewById(R.id.moveView).setPadding(0, getStatusBarHeight(), 0, 0);
        initRecycler();
        initListener();
        initBus();
        mPresenter.getAccount();
        BaseBody baseBody = new BaseBody();
        baseBody.setIndex(index);
        baseBody.setType("1");
        mPresenter.getAccountChange(baseBody);
    }

    private void initBus() {
        // Either bus event reloads only the account totals; the list of changes is left as it is.
        mRxManager.on("提现成功", new Action1<String>() {
            @Override
            public void call(String s) {
                mPresenter.getAccount();
            }
        });
        mRxManager.on("兑换成功", new Action1<String>() {
            @Override
            public void call(String s) {
                mPresenter.getAccount();
            }
        });
    }

    private void initListener() {
        ivLeft.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    private void initRecycler() {
        rvContent = findViewById(R.id.rv_content);
        refresh = findViewById(R.id.refresh);
        giftsListAdapter = new GiftsAdapter("1");
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        giftsListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rvContent.setAdapter(giftsListAdapter);
        giftsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefersh = false;
                // pages must be decimal text here. Example: with pages "3", index 2 gives 3 == 3
                // and ends load-more, while index 1 asks for page 2.
                if (index + 1 == Integer.parseInt(pages)) {
                    giftsListAdapter.loadMoreEnd();
                } else {
                    // index rises before the answer; if it fails, showErrorTip returns it to
                    // shown, so the same page is asked for next time.
                    index++;
                    BaseBody baseBody = new BaseBody();
                    baseBody.setIndex(index);
                    baseBody.setType("1");
                    mPresenter.getAccountChange(baseBody);
                }

            }
        }, rvContent);
        refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefersh = true;
                // Only index is reset; shown keeps the last page held until the page-0 answer
                // arrives, so a failed refresh sends load-more back to where the list ends.
                index = 0;
                BaseBody baseBody = new BaseBody();
                baseBody.setIndex(index);
                baseBody.setType("1");
                mPresenter.getAccountChange(baseBody);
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
        if (giftsListAdapter.isLoading())
            giftsListAdapter.loadMoreComplete();
        refresh.setRefreshing(false);
    }

    @Override
    public void showAccountDetail(BaseBeanResult baseBeanResult) {
        // Any exception while reading the answer, such as one without data, is caught and the
        // totals keep their old text.
        try {
            if (baseBeanResult == null || !"1".equals(baseBeanResult.getStatus())) {
                return;
            }
            tvGiftSum.setText("" + baseBeanResult.getData().getGifts());
            tvCny.setText("" + baseBeanResult.getData().getCny());
        } catch (Exception e) {

        }
    }

    @Override
    public void showGetAccountChange(BaseBeanResult baseBeanResult) {
        if (baseBeanResult.getData() != null) {
            // pages is taken from every answer with data, even one whose items are null.
            pages = baseBeanResult.getData().getPages();
            if (baseBeanResult.getData().getItems() != null) {
                // shown moves only once items have arrived, which is what lets showErrorTip roll
                // index back to the last page really held.
                shown = index;
                if (isRefersh) {
                    giftsListAdapter.setNewData(baseBeanResult.getData().getItems());
                } else {
                    giftsListAdapter.addData(baseBeanResult.getData().getItems());
                }
                // The empty text follows the whole adapter data, not this page: an empty later
                // page leaves it hidden while earlier rows remain.
                if (giftsListAdapter.getData().size() > 0) {
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                // Both the load-more and the refresh indicators are stopped here after items have
                // been applied, and by showErrorTip for an answer without them.
                if (giftsListAdapter.isLoading())
                    giftsListAdapter.loadMoreComplete();
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            } else {
                // An answer without items goes through showErrorTip, so index falls back to shown
                // and both indicators stop.
                showErrorTip(baseBeanResult.getMessage());
            }
        } else {
            showErrorTip(baseBeanResult.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // Only ivLeft and tvRecharge have this listener; ivLeft closes the screen and tvRecharge
        // opens WithdrawalActivity.
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRecharge:
                startActivity(WithdrawalActivity.class);
                break;
        }
    }
}
