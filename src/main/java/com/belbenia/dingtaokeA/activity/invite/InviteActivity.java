/*
 * Shows the friends returned by the invite API in a two-column grid. initView sets up the views
 * and at once asks the presenter for the list with a BaseBody that has nothing set. The
 * presenter's reply arrives in showInviteFriendsDetail, which swaps the description text for the
 * grid when the reply holds items.
 */
package com.belbenia.dingtaokeA.activity.invite;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.adapter.InviteFriendsAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.Items;

import java.util.ArrayList;

public class InviteActivity extends BaseActivity<InvitePresenter, InviteModel> implements InviteContract.View {

    private TextView tvDescription;
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        setAndroidNativeLightStatusBar(this, true);
        tvDescription = findViewById(R.id.tvDescription);
        recyclerView = findViewById(R.id.recyclerView);
        // The span count of 2 puts the items into two columns, filled row by row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        initListener();
        mPresenter.getInviteFriends(new BaseBody());
    }

    private void initListener() {

    }

    /**
     * The three BaseView callbacks are empty, so a failed request leaves the screen as the layout
     * first drew it.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showInviteFriendsDetail(BaseBeanResult resultBean) {
        ArrayList<Items> data = resultBean.getData().getItems();
        // With zero items, the visibility set by the layout is left unchanged. Each non-empty
        // reply sets a new adapter in place of the old one rather than adding to its list.
        if (data.size() > 0) {
            tvDescription.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            InviteFriendsAdapter inviteFriendsAdapter = new InviteFriendsAdapter(data);
            recyclerView.setAdapter(inviteFriendsAdapter);
        }
    }
}
