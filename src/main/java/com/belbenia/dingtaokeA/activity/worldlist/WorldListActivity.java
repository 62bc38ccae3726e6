/*
 * Shows a two-column ranking of users, with the first user placed in a header above the list, in
 * one of two lists chosen by type: "0" asks the presenter for the man list, any other value for
 * the woman list. Tab clicks, swipe-to-refresh, reaching the bottom of the outer scroll view and
 * the adapter's load-more callback all build a BaseBody with the current index and call the
 * presenter. The answers come back through showManListDetail or showWomanListDetail, which read
 * pages and index from the server. The fields index, pages and type are shared by all these
 * callbacks, so each request depends on what the last answer or click wrote.
 */
package com.belbenia.dingtaokeA.activity.worldlist;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.userinfodetail.UserInfoDetailActivity;
import com.belbenia.dingtaokeA.adapter.WorldListAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.Users;
import com.belbenia.dingtaokeA.listener.OnItemListener;
import com.superpeer.base_libs.base.baseadapter.BaseQuickAdapter;

import java.util.ArrayList;

public class WorldListActivity extends BaseActivity<WorldListPresenter, WorldListModel> implements WorldListContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Zero-based page number last asked for or reported by the server; reset to 0 on refresh and
     * tab switch, and raised by one before each next-page request.
     */
    private int index = 0;
    /**
     * Kept as the server's string; Integer.parseInt reads it at every paging check, so it must
     * hold a decimal integer. With the starting "0", (index + 1) < 0 is false and no next page is
     * asked for.
     */
    private String pages = "0"; //总页数

    private WorldListAdapter worldListAdapter;
    private NestedScrollView nestedScrollView;
    private RecyclerView rvContent;
    private SwipeRefreshLayout refresh;

    private RelativeLayout linearItem;
    private ImageView ivAvatar; //头像
    private TextView tvOrder;//第几名
    private TextView tvNick;//昵称
    private TextView tvIncome;//收入
    private TextView tvCharming;//魅力
    private TextView tvStrength;//实力

    /**
     * Chooses the list for every request: "0" means the man list, any other value the woman list.
     */
    private String type = "0";

    /**
     * getStringExtra gives null when the extra is absent; "0".equals(null) is false, so such a
     * start loads the woman list.
     */
    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();

        //当前是哪一列 0是实力 1是魅力
        type = getIntent().getStringExtra("type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_world_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        nestedScrollView = findViewById(R.id.nestedScrollView);
        linearItem = findViewById(R.id.linearItem);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvOrder = findViewById(R.id.tvOrder);
        tvNick = findViewById(R.id.tvNick);
        tvIncome = findViewById(R.id.tvIncome);
        tvCharming = findViewById(R.id.tvCharming);
        tvStrength = findViewById(R.id.tvStrength);

        // initRecycler creates refresh and worldListAdapter, which the answer handlers use, so it
        // has to run before the first request is sent.
        initRecycler();
        initListener();

        //根据点击事件传递类型 实力和魅力
        BaseBody body = new BaseBody();
        // index is still 0 here, so the first request asks for page 0.
        body.setIndex(index);
        if ("0".equals(type)) {
            mPresenter.getManList(body);
        } else {
            mPresenter.getWomanList(body);
        }
    }

    private void initListener() {
        // A tab click restarts from page 0 in the chosen list, so an answer reporting index 0
        // replaces the header and the list instead of appending to them.
        tvCharming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab switch: updates the highlight colours and requests the woman list from page 0.
                type = "1";
                index = 0;
                tvCharming.setTextColor(Color.parseColor("#F39213"));
                tvStrength.setTextColor(Color.WHITE);

                BaseBody body = new BaseBody();
                body.setIndex(index);
                mPresenter.getWomanList(body);
            }
        });
        tvStrength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "0";
                index = 0;

                tvStrength.setTextColor(Color.parseColor("#F39213"));
                tvCharming.setTextColor(Color.WHITE);

                BaseBody body = new BaseBody();
                body.setIndex(index);
                mPresenter.getManList(body);
            }
        });
    }

    private void initRecycler() {
        rvContent = findViewById(R.id.rv_content);
        refresh = findViewById(R.id.refresh);
        worldListAdapter = new WorldListAdapter(R.layout.item_world, null);

        // Two columns stacked vertically; the manager is final so the scroll listeners below can
        // call invalidateSpanAssignments on it.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvContent.setLayoutManager(staggeredGridLayoutManager);

        worldListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rvContent.setAdapter(worldListAdapter);

        //滚动时重新计算瀑布流的列分配
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });
        //瀑布流点击事件
        worldListAdapter.setOnItemListener(new OnItemListener() {
            @Override
            public void onItem(int position) {
                // The cast relies on getData returning an ArrayList; position indexes the
                // adapter's data, which no longer holds the header user removed on page 0.
                ArrayList<Users> data = (ArrayList<Users>) worldListAdapter.getData();
                Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                intent.putExtra("imid", data.get(position).getImid());
                startActivity(intent);
            }
        });

        // The recycler does not scroll by itself inside the NestedScrollView, so paging is driven
        // by the outer view's scroll position below, as well as by the adapter's load-more
        // callback.
        rvContent.setNestedScrollingEnabled(false);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.i("bbbbbbbbbb", "onScrollChange");
                staggeredGridLayoutManager.invalidateSpanAssignments();

                // True only at the very end of the outer view: with content 3000 px tall in an
                // 1800 px view, this holds at scrollY 1200.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // Example: pages "3" and index 1 give 2 < 3, so index becomes 2 and page 2 is
                    // asked for; at index 2, 3 < 3 fails and nothing more is sent.
                    if ((index + 1) < Integer.parseInt(pages)) {
                        index += 1;
                        BaseBody body = new BaseBody();
                        body.setIndex(index);
                        if ("0".equals(type)) {
                            mPresenter.getManList(body);
                        } else {
                            mPresenter.getWomanList(body);
                        }
                    }
                }
            }
        });

        worldListAdapter.setOnLoadMoreListener(this); //上拉加载
        refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        // Pull-to-refresh goes back to page 0 of the current type; the spinner is stopped by the
        // answer handler or by showErrorTip.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                index = 0;
                BaseBody body = new BaseBody();
                body.setIndex(index);
                if ("0".equals(type)) {
                    mPresenter.getManList(body);
                } else {
                    mPresenter.getWomanList(body);
                }
            }
        });

    }

    /**
     * Applies the same next-page rule as the bottom-of-scroll check; whichever path passes it
     * raises index by one and sends a request.
     */
    @Override
    public void onLoadMoreRequested() {
        Log.i("fffffffff", "onLoadMoreRequestedonLoadMoreRequestedonLoadMoreRequestedonLoadMoreRequested");
        if ((index + 1) < Integer.parseInt(pages)) {
            index += 1;  //计算page
            BaseBody body = new BaseBody();
            body.setIndex(index);
            if ("0".equals(type)) {
                mPresenter.getManList(body);
            } else {
                mPresenter.getWomanList(body);
            }
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * A failed or refused answer ends the refresh indicator and the load-more state. A page that
     * was to be appended is taken back, so the next scroll asks for it again.
     */
    @Override
    public void showErrorTip(String msg) {
        // The check keeps index from going below 0 when a first-page request fails.
        if (index > 0) {
            index--;
        }
        refresh.setRefreshing(false);
        worldListAdapter.loadComplete();
    }


    @Override
    public void showManListDetail(BaseBeanResult result) {
        // Only status "1" is handled. Any other status, or null data, goes to showErrorTip.
        if (result != null && result.getStatus() != null && "1".equals(result.getStatus())) {
            if (result.getData() == null) {
                showErrorTip(result.getMessage());
                return;
            }
            // pages and index are overwritten only when the answer carries them; the index the
            // server reports decides below whether this page replaces the list or extends it.
            if (result.getData().getPages() != null)
                pages = result.getData().getPages(); //多少页
            if (result.getData().getIndex() != null)
                index = Integer.parseInt(result.getData().getIndex()); //当前第几页

            // An answer with a null or empty user list leaves the header and the list as they
            // were, but still ends the indicators below.
            if (result.getData().getUsers() != null && result.getData().getUsers().size() != 0) {
                // On page 0 the first user goes to the header through initTop and is removed, and
                // the rest replace the adapter data; five users give one header and four cells.
                // Later pages are appended whole.
                if (index == 0) {
                    Users users = result.getData().getUsers().get(0);
                    initTop(users);
                    result.getData().getUsers().remove(0);  //第一名显示在头部，从列表中移除
                    worldListAdapter.setNewData(result.getData().getUsers());
                } else {
                    worldListAdapter.addData(result.getData().getUsers());
                }
            }
            // Runs for every status "1" answer that has data, including one with no users, so the
            // refresh spinner and the load-more state end either way.
            worldListAdapter.notifyDataSetChanged();
            refresh.setRefreshing(false);  //加载完毕在false
            worldListAdapter.loadComplete();
        } else {
            showErrorTip(null);
        }
    }

    /**
     * Each header field is written only when its value is present, so a missing value leaves what
     * the header showed before; a click on the avatar opens the same detail screen as a list item.
     */
    private void initTop(final Users users) {
        //头部显示第一名
        if (users.getAvatar() != null) {
            // Glide loads the avatar URL scaled to fit inside the view, with its corners rounded
            // by 10 px.
            Glide.with(mContext).load(Uri.parse(users.getAvatar())).apply(new RequestOptions().centerInside().transform(new RoundedCorners(10))).into(ivAvatar);
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                    intent.putExtra("imid", users.getImid());
                    startActivity(intent);
                }
            });
        }

        if (users.getOrder() != null)
            tvOrder.setText("#" + users.getOrder());
        if (users.getNick() != null)
            tvNick.setText(users.getNick());
        if (users.getIncome() != null)
            tvIncome.setText(users.getIncome());
        if (users.getConsume() != null)
            tvIncome.setText(users.getConsume());

    }

    /**
     * Handles answers to getWomanList in the same way as showManListDetail: status "1" with data
     * fills the header or the list, and anything else goes to showErrorTip.
     */
    @Override
    public void showWomanListDetail(BaseBeanResult result) {
        if (result != null && result.getStatus() != null && "1".equals(result.getStatus())) {
            if (result.getData() == null) {
                showErrorTip(result.getMessage());
                return;
            }
            if (result.getData().getPages() != null)
                pages = result.getData().getPages(); //多少页
            if (result.getData().getIndex() != null)
                index = Integer.parseInt(result.getData().getIndex()); //当前第几页

            if (result.getData().getUsers() != null && result.getData().getUsers().size() != 0) {
                if (index == 0) {
                    Users users = result.getData().getUsers().get(0);
                    initTop(users);
                    result.getData().getUsers().remove(0);  //第一名显示在头部，从列表中移除
                    worldListAdapter.setNewData(result.getData().getUsers());
                } else {
                    worldListAdapter.addData(result.getData().getUsers());

                }
            }
            worldListAdapter.notifyDataSetChanged();
            refresh.setRefreshing(false);  //加载完毕在false
            worldListAdapter.loadComplete();
        } else {
            showErrorTip(null);
        }
    }
}
