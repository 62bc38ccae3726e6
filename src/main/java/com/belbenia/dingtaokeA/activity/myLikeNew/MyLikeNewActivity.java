/*
 * Shows the liked covers of the user named by the "imid" extra in a two-column staggered grid,
 * loading them page by page through MyLikedPresenter. The fields index and isRefresh are shared
 * state. Refreshing, and returning from the video list, reset index to 0 and replace the data,
 * while load-more raises index and appends. showGetLikeListResult and showErrorTip read both
 * fields to finish the refresh layout and to take a page back. Tapping a cover opens
 * VideoListActivity with the whole loaded list.
 */
package com.belbenia.dingtaokeA.activity.myLikeNew;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.myLiked.MyLikedContract;
import com.belbenia.dingtaokeA.activity.myLiked.MyLikedModel;
import com.belbenia.dingtaokeA.activity.myLiked.MyLikedPresenter;
import com.belbenia.dingtaokeA.activity.myLiked.adapter.MyLikedListAdapter;
import com.belbenia.dingtaokeA.activity.videoList.VideoListActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.widget.SpaceItemDecoration4;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 我喜欢的
 */
public class MyLikeNewActivity extends BaseActivity<MyLikedPresenter, MyLikedModel> implements MyLikedContract.View {

    private RecyclerView recyclerView;
    private MyLikedListAdapter myLikedListAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tvEmpty;
    /**
     * Zero-based page last requested; it is sent as the body's index and compared with the
     * server's page count to detect the last page.
     */
    private int index = 0;
    /**
     * True when the pending response should replace the list, false when it should be appended;
     * showErrorTip also reads it to decide whether to roll index back.
     */
    private boolean isRefresh = true;
    /**
     * Read once from the launching intent's "imid" extra and sent with every page request; it
     * stays null if the extra is absent.
     */
    private String imid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_like_new;
    }

    @Override
    public void initPresenter() {
        // Hands this activity and the inherited mModel to the presenter as its view and model.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("我的喜欢");
        recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        tvEmpty = findViewById(R.id.tvEmpty);

        // 下拉刷新，上拉加载组件设置
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        // 设置瀑布流管理器
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        myLikedListAdapter = new MyLikedListAdapter();
        recyclerView.addItemDecoration(new SpaceItemDecoration4(16));
        recyclerView.setAdapter(myLikedListAdapter);

        imid = getIntent().getStringExtra("imid");

        // The first load asks for page 0 and replaces whatever the adapter holds.
        isRefresh = true;
        BaseBody baseBody = new BaseBody();
        baseBody.setIndex(index);
        baseBody.setImid(imid);
        mPresenter.getLikeList(baseBody);

        initListener();
    }

    private void initListener() {
        // 跳转到视频列表页面
        myLikedListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, VideoListActivity.class);
                intent.putExtra("position", position);
                // Sends the current page index and the JSON of every loaded cover along with the
                // tapped position; request code 666 marks this launch for onActivityResult.
                intent.putExtra("index", index);
                intent.putExtra("data", new Gson().toJson(myLikedListAdapter.getData()));
                startActivityForResult(intent, 666);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 0, and the response will replace the list
                // rather than extend it.
                isRefresh = true;
                index = 0;
                BaseBody baseBody = new BaseBody();
                baseBody.setIndex(index);
                baseBody.setImid(imid);
                mPresenter.getLikeList(baseBody);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is advanced before the response arrives. A failed request takes it back
                // in showErrorTip.
                index++;
                BaseBody baseBody = new BaseBody();
                baseBody.setIndex(index);
                baseBody.setImid(imid);
                mPresenter.getLikeList(baseBody);
            }
        });
    }

    @Override
    public void showGetLikeListResult(BaseBeanResult result) {
        try {
            if (result != null && result.getStatus() != null) {
                if ("1".equals(result.getStatus())) {
                    if (result.getData() != null) {
                        if (result.getData().getPages() != null) {
                            // pages is the total page count, so the last page is reached when
                            // index + 1 equals it. With pages "3", the request for index 2 ends
                            // with no more data, while index 0 or 1 only finishes the footer. A
                            // non-numeric pages throws NumberFormatException, which is caught
                            // below, and the refresh layout is not finished.
                            if (Integer.parseInt(result.getData().getPages()) == (index + 1)) {
                                smartRefreshLayout.finishRefresh(true);
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefreshLayout.finishRefresh(true);
                                smartRefreshLayout.finishLoadMore(true);
                            }
                        }
                        // The empty-text view is updated only when the response carries covers,
                        // and only after the adapter has changed, so on load-more it reflects the
                        // combined list.
                        if (result.getData().getCovers() != null) {
                            if (isRefresh) {
                                myLikedListAdapter.setNewData(result.getData().getCovers());
                            } else {
                                myLikedListAdapter.addData(result.getData().getCovers());
                            }
                            if (myLikedListAdapter.getData().size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // A status other than "1" is handled like a failed request, which also takes
                    // back a load-more page.
                    showErrorTip(result.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed or refused page stops the header or footer. A page that was to be appended is taken
     * back, so the next load-more asks for it again.
     */
    @Override
    public void showErrorTip(String msg) {
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
        if (!isRefresh) {
            index--;
        }
    }

    /**
     * These loading callbacks are left empty; progress shows only through the refresh header and
     * footer.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the video list, whatever its result code, reloads from page 0 and
        // replaces the data.
        if (requestCode == 666) {
            isRefresh = true;
            index = 0;
            BaseBody baseBody = new BaseBody();
            baseBody.setIndex(index);
            baseBody.setImid(imid);
            mPresenter.getLikeList(baseBody);
        }
    }
}
