/*
 * Shows a menu of tappable rows, each of which starts another activity, and connects itself to
 * FindPresenter and FindModel through the base fragment. initView looks up the rows, pads the root
 * layout by the status bar height, forces the party row visible and then attaches the click
 * handlers. The loading and error callbacks do nothing.
 */
package com.belbenia.dingtaokeA.fragment.find;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.businessEtiquetteHome.BusinessEtiquetteHomeActivity;
import com.belbenia.dingtaokeA.activity.partyNew.PartyNewActivity;
import com.belbenia.dingtaokeA.activity.worldlist.WorldListActivity;
import com.belbenia.dingtaokeA.activity.worldwall.WorldWallActivity;
import com.superpeer.base_libs.base.BaseFragment;

public class FindFragment extends BaseFragment<FindPresenter, FindModel> implements FindContract.View {

    private LinearLayout llFriendCircle;
    private LinearLayout llParty;
    private LinearLayout llWorldList;
    private LinearLayout ll_charmTop;
    private LinearLayout ll_business;

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and to the model; this fragment makes no presenter
        // calls.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_find;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected void initView(View rootView) {
        llFriendCircle = rootView.findViewById(R.id.llFriendCircle);
        llParty = rootView.findViewById(R.id.llParty);
        llWorldList = rootView.findViewById(R.id.llWorldList);
        ll_charmTop = rootView.findViewById(R.id.ll_charmTop);//魅力榜
        ll_business = rootView.findViewById(R.id.ll_business);//商务
        ViewGroup rootViewLayout = rootView.findViewById(R.id.rootView);
        // Top padding equal to the status bar height keeps the content below the status bar.
        rootViewLayout.setPadding(0,getStatusBarHeight(),0,0);
        llParty.setVisibility(View.VISIBLE);
        // Must run after the lookups above, because the handlers are set on those fields.
        initListener();
    }

    /**
     * Each row opens one activity with no extras; the world list row and the charm row both open
     * WorldListActivity.
     */
    private void initListener() {
        llFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WorldWallActivity.class);
            }
        });
        //派对
        llParty.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 startActivity(PartyNewActivity.class);
             }
        });
        //世界榜单
        llWorldList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WorldListActivity.class);
            }
        });
        //魅力榜
        ll_charmTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WorldListActivity.class);
            }
        });
        //商务礼仪
        ll_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BusinessEtiquetteHomeActivity.class);
            }
        });
    }
}
