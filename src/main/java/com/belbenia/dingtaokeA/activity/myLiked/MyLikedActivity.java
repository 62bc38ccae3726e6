/*
 * Shows the liked items of the user whose imid comes in the launching intent, as a three-column
 * grid with pull-to-refresh and load-more. initView asks for page 0 through the presenter. A
 * refresh resets index to 0 and a load-more advances it, and isRefresh records which kind of
 * request is pending. The response reaches showGetLikeListResult, which replaces or appends the
 * adapter data and stops the header or footer, while failures reach showErrorTip. Tapping a cell
 * opens VideoListActivity with the list gathered so far.
 */
package com.belbenia.dingtaokeA.activity.myLiked;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.myLiked.adapter.MyLikedListAdapter;
import com.belbenia.dingtaokeA.activity.videoList.VideoListActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.Covers;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vincent.filepicker.DividerGridItemDecoration;

import java.util.List;

public class MyLikedActivity extends BaseActivity<MyLikedPresenter, MyLikedModel>
        implements MyLikedContract.View {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    /**
     * Zero-based page number sent with every request. Load-more raises it, refresh sets it to 0,
     * and an appended page that fails lowers it again.
     */
    private int index = 0;
    private String imid;
    private MyLikedListAdapter myLikedListAdapter;
    /**
     * True when the pending result should replace the list (the first load and pull-to-refresh),
     * false when it should be appended. Both result handlers read it.
     */
    private boolean isRefresh = true;

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model it will ask for data.
        mPresenter.setVM(this, mModel);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_liked;
    }

    @Override
    public void initView() {
        setHeadTitle("我的喜欢");
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        tvEmpty = findViewById(R.id.tvEmpty);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));
        myLikedListAdapter = new MyLikedListAdapter();
        recyclerView.setAdapter(myLikedListAdapter);
        isRefresh = true;
        // getStringExtra returns null when the extra is absent, and that null goes into every
        // request body.
        imid = getIntent().getStringExtra("imid");
        BaseBody body = new BaseBody();
        body.setIndex(index);
        body.setImid(imid);
        mPresenter.getLikeList(body);
        initListener();
    }

    private void initListener() {
        myLikedListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<Covers> data = myLikedListAdapter.getData();
                Intent intent = new Intent(mContext, VideoListActivity.class);
                intent.putExtra("position", position);
                // The page number of the last page loaded into the list goes along with the data.
                intent.putExtra("index", index);
                // The whole accumulated list is serialized, not only the tapped item, so the
                // position is the tapped one in that list.
                intent.putExtra("data", new Gson().toJson(data));
                startActivity(intent);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                // Refresh always starts again from the first page.
                index = 0;
                BaseBody body = new BaseBody();
                body.setIndex(index);
                body.setImid(imid);
                mPresenter.getLikeList(body);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                // The page is advanced before the request, so the result is checked against the
                // new index. A failed request takes it back in showErrorTip.
                index++;
                BaseBody body = new BaseBody();
                body.setIndex(index);
                body.setImid(imid);
                mPresenter.getLikeList(body);
            }
        });
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * A failed or refused page: the header or footer stops, and a page that was to be appended is
     * asked for again by the next load-more.
     */
    @Override
    public void showErrorTip(String msg) {
        // Only load-more raised the index, so only that case is undone. For example, load-more
        // sets it from 1 to 2, the request fails, it returns to 1, and the next load-more asks for
        // page 2 again.
        if (!isRefresh) {
            index--;
        }
        // Both header and footer are finished as failed, whichever one started the request.
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void showGetLikeListResult(BaseBeanResult baseBeanResult) {
        try {
            Log.e("喜欢列表", "" + new Gson().toJson(baseBeanResult));
            // Only status "1" with non-null data fills the list; any other response goes to
            // showErrorTip.
            if (baseBeanResult != null && baseBeanResult.getStatus() != null
                    && "1".equals(baseBeanResult.getStatus())
                    && baseBeanResult.getData() != null) {
                // When pages is null neither finish call runs here.
                if (baseBeanResult.getData().getPages() != null) {
                    // pages is a string page count, and reaching index + 1 means the last page has
                    // arrived. With pages "3", index 2 gives 3 == 3 and the footer reports no more
                    // data, while index 1 gives 2 and the footer stays open. A value parseInt
                    // can't read throws into the catch below.
                    if (Integer.parseInt(baseBeanResult.getData().getPages()) == index + 1) {
                        smartRefreshLayout.finishRefresh(true);
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishRefresh(true);
                        smartRefreshLayout.finishLoadMore(true);
                    }
                }
                if (baseBeanResult.getData().getCovers() != null) {
                    // setNewData drops the old items and addData puts the page after them, so
                    // positions keep counting across pages.
                    if (isRefresh) {
                        myLikedListAdapter.setNewData(baseBeanResult.getData().getCovers());
                    } else {
                        myLikedListAdapter.addData(baseBeanResult.getData().getCovers());
                    }
                    // The empty label depends on the whole list, not this page. A refresh with
                    // zero covers shows it, and a response with null covers leaves it as it was.
                    if (myLikedListAdapter.getData().size() > 0) {
                        tvEmpty.setVisibility(View.GONE);
                    } else {
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                showErrorTip(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
