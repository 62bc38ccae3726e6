/*
 * Shows a paged list of notices inside a NestedScrollView. Paging state is kept in index and
 * pages. initView asks the presenter for page 0. Reaching the bottom of the scroll view asks for
 * the next page while one remains, and pull-to-refresh goes back to page 0. showNoticeDetail
 * applies each answer: it takes index and pages from the response, replaces the list for page 0
 * and appends for later pages. Tapping an item opens WebActivity with that item's title and
 * content.
 */
package com.belbenia.dingtaokeA.activity.notice;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.WebActivity;
import com.belbenia.dingtaokeA.adapter.NoticeAdapter;
import com.belbenia.dingtaokeA.bean.Titles;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.listener.OnItemListener;

public class NoticeActivity extends BaseActivity<NoticePresenter,NoticeModel> implements NoticeContract.View{
    private RecyclerView rvContent;
    private NoticeAdapter noticeAdapter;
    private SwipeRefreshLayout refresh;

    private NestedScrollView nestedScrollView;
    /**
     * Zero-based number of the page last requested or returned; the server's index overwrites it
     * in showNoticeDetail.
     */
    private int index = 0;
    /**
     * Total page count from the server, kept as a string; at "0" the check index + 1 < 0 fails, so
     * no load-more happens before the first response arrives.
     */
    private String pages = "0" ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model that getNotice later uses.
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        // Must be looked up before initRecycler, which attaches the load-more scroll listener to
        // it.
        nestedScrollView = findViewById(R.id.nestedScrollView);
        initRecycler();
        BaseBody baseBody = new BaseBody();
        baseBody.setIndex(index);
        mPresenter.getNotice(baseBody);
    }

    private void initRecycler() {
        rvContent = findViewById(R.id.rv_content);
        refresh = findViewById(R.id.refresh);
        // The adapter starts with no data; showNoticeDetail fills it.
        noticeAdapter = new NoticeAdapter(R.layout.item_notice,null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        noticeAdapter.openLoadAnimation(NoticeAdapter.SCALEIN);
        rvContent.setAdapter(noticeAdapter);
        noticeAdapter.setOnItemListener(new OnItemListener() {
            @Override
            public void onItem(int position) {
                Intent intent = new Intent(mContext,WebActivity.class);
                // Items are cast to Titles because the adapter only receives the Titles lists from
                // the response.
                intent.putExtra("title",((Titles) noticeAdapter.getItem(position)).getTitle());
                intent.putExtra("content",((Titles) noticeAdapter.getItem(position)).getContent());
                startActivity(intent);

            }
        });

        // With nested scrolling off, the outer NestedScrollView scrolls the whole list, so the end
        // of the list is detected on it rather than on the RecyclerView.
        rvContent.setNestedScrollingEnabled(false);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.i("bbbbbbbbbb", "onScrollChange");
                // This is the bottom when scrollY equals the child's height minus the viewport's
                // height: for example, content 2400 and viewport 1600 give a bottom at scrollY
                // 800.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    //加载更多

                    if (index + 1 < Integer.parseInt(pages )) {
                        // With pages "3": at index 1, 2 < 3, so page 2 is requested; at index 2, 3
                        // < 3 is false and loading stops.
                        index++;
                        BaseBody baseBody = new BaseBody();
                        baseBody.setIndex(index);
                        mPresenter.getNotice(baseBody);
                    }
                }
            }
        });

        refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at 0 makes showNoticeDetail replace the list instead of appending to
                // it.
                index = 0;
                BaseBody baseBody = new BaseBody();
                baseBody.setIndex(index);
                mPresenter.getNotice(baseBody);
            }
        });

    }

    /**
     * No loading indicator is shown here; the swipe spinner is stopped in showNoticeDetail and
     * showErrorTip instead.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed load-more gives its page back, so the next scroll asks for it again.
        if (index > 0) {
            index--;
        }
        // Stops the spinner whether the failed request came from a refresh or from a load-more.
        refresh.setRefreshing(false);
        showShortToast(msg);
    }


    @Override
    public void showNoticeDetail(BaseBeanResult result) {
        // Only a status of "1" with data is applied; any other response leaves the list and the
        // paging state as they were.
        if (result != null && result.getStatus() != null && "1".equals(result.getStatus()) && result.getData() != null) {
            if (result.getData().getPages() != null ) {
                pages = result.getData().getPages();
            }
            if (result.getData().getIndex() != null ) {
                // The server's index decides below whether the titles replace the list or are
                // appended to it.
                index = Integer.parseInt(result.getData().getIndex());
            }
            if (result.getData().getTitles() != null && result.getData().getTitles().size() != 0) {
                // Page 0 comes from the first load or a refresh and replaces the list; later pages
                // are added to the end.
                if (index == 0) {
                    noticeAdapter.setNewData(result.getData().getTitles());
                } else {
                    noticeAdapter.addData(result.getData().getTitles());
                }
            }

            // Runs even when the page had no titles, and closes the adapter's load state after
            // every accepted response.
            noticeAdapter.notifyDataSetChanged();
            refresh.setRefreshing(false);
            noticeAdapter.loadComplete();

        }
    }
}
