/*
 * Shows a paged list of parties. Pull-to-refresh reloads the list and load-more extends it. Each
 * page is fetched through the presenter, and its reply comes back to showPartyDetail. The tag from
 * newInstance goes into every request body; when it is "1" it also shows the publish button and
 * lets a bus event reload the first page. The index field is shared by every request path: it
 * picks the page to ask for and, when the reply arrives, whether to replace or append and which
 * indicator to finish.
 */
package com.belbenia.dingtaokeA.fragment.partyList;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.partyinfo.PartyInfoActivity;
import com.belbenia.dingtaokeA.activity.partypublish.PartyPublishActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.fragment.partyList.adapter.PartListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.superpeer.base_libs.base.BaseFragment;

import rx.functions.Action1;

public class PartyListFragment extends BaseFragment<PartyListPresenter, PartyListModel> implements PartyListContract.View {
    private PartListAdapter partListAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout ll_empty;
    private RecyclerView rv_content;
    private ImageView iv_publish_party;
    /**
     * Zero-based page number. At 0 a reply replaces the list and ends a refresh; any higher value
     * makes it append and end a load-more. A reply is read against the value current when it
     * arrives, not the value it was requested with.
     */
    private int index = 0;
    /**
     * Stays "0" only when the fragment has no arguments. Bundle.getString yields null if the key
     * is absent, and a null tag then goes into requests and matches no "1" check.
     */
    private String tag = "0";


    /**
     * The tag is kept in the arguments so that initView can read it back after the view is
     * created.
     */
    public static PartyListFragment newInstance(String tag) {
        PartyListFragment fragment = new PartyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_party_list;
    }

    @Override
    public void initPresenter() {
        // Hands the presenter this view and the model it calls; getParty relies on both being set.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(android.view.View view) {
        rv_content = view.findViewById(R.id.rv_content);
        ll_empty = view.findViewById(R.id.ll_empty);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        iv_publish_party = view.findViewById(R.id.iv_publish_party);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()).setPrimaryColor(Color.parseColor("#1b1b1b")));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setPrimaryColor(Color.parseColor("#1b1b1b")));
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        partListAdapter = new PartListAdapter();
        rv_content.setAdapter(partListAdapter);
        // Read before the first request below so that request already carries the tag.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tag = bundle.getString("tag");
        }
        if ("1".equals(tag)) {
            iv_publish_party.setVisibility(android.view.View.VISIBLE);
        }
        BaseBody baseBody = new BaseBody();
        baseBody.setIndex(index);
        baseBody.setTag(tag);
        // The first load runs with index 0, so its reply finishes the refresh indicator and
        // replaces the list.
        mPresenter.getParty(baseBody);
        initListener();
        initBus();
    }

    private void initBus() {
        // Any string posted under this name reloads the first page, but only for tag "1"; the
        // payload itself is ignored.
        mRxManager.on("PartyListFragment", new Action1<String>() {
            @Override
            public void call(String s) {
                if ("1".equals(tag)) {
                    index = 0;
                    BaseBody baseBody = new BaseBody();
                    baseBody.setIndex(index);
                    baseBody.setTag(tag);
                    mPresenter.getParty(baseBody);
                }
            }
        });
    }


    private void initListener() {
        partListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                Intent intent = new Intent(getActivity(), PartyInfoActivity.class);
                // The position indexes the adapter's current data, and the party's id goes to the
                // detail screen as the "id" extra.
                intent.putExtra("id", partListAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        iv_publish_party.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startActivity(PartyPublishActivity.class);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes the reply replace the list instead of appending to it.
                index = 0;
                BaseBody baseBody = new BaseBody();
                baseBody.setIndex(index);
                baseBody.setTag(tag);
                mPresenter.getParty(baseBody);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before asking, and a refused reply undoes it. From index 2, a failed
                // load-more asks for page 3 and leaves index at 2.
                index++;
                BaseBody baseBody = new BaseBody();
                baseBody.setIndex(index);
                baseBody.setTag(tag);
                mPresenter.getParty(baseBody);
            }
        });
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed request ends its indicator as a refused reply does.
        showPartyDetail(null);
    }

    @Override
    public void showPartyDetail(BaseBeanResult baseBeanResult) {
        try {
            // Only status "1" counts as success. Any other reply ends the indicator and returns
            // here, leaving the list and the empty placeholder unchanged; a refused later page is
            // asked for again by the next load-more.
            if (baseBeanResult == null || baseBeanResult.getStatus() == null || !"1".equals(baseBeanResult.getStatus())) {
                if (index == 0) {
                    smartRefreshLayout.finishRefresh(false);
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                    index--;
                }
                return;
            }
            // A successful reply without data or parties finishes no indicator and changes no
            // list.
            if (baseBeanResult.getData() != null && baseBeanResult.getData().getParties() != null) {
                if (index == 0) {
                    smartRefreshLayout.finishRefresh(true);
                    partListAdapter.setNewData(baseBeanResult.getData().getParties());
                } else {
                    smartRefreshLayout.finishLoadMore(true);
                    partListAdapter.addData(baseBeanResult.getData().getParties());
                }
            }
            // The placeholder follows the adapter's total count. A first page with an empty
            // parties list shows it, while an empty later page keeps the earlier rows and hides
            // it.
            if (partListAdapter.getData().size() > 0) {
                ll_empty.setVisibility(android.view.View.GONE);
            } else {
                ll_empty.setVisibility(android.view.View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception here is only printed, leaving the views as they were when it was
            // thrown.
            e.printStackTrace();
        }
    }
}
