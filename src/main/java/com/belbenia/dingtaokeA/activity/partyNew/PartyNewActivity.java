/*
 * Hosts two PartyListFragment pages in a ViewPager, created with the arguments "0" and "1". The
 * tvPublish and tvMyParty labels switch pages, and a page-change listener recolours them so the
 * label of the selected page is white and the other is grey. An optional int extra named
 * "position" picks the starting page. GetRedPintUtils.get() is called at the end of setup.
 */
package com.belbenia.dingtaokeA.activity.partyNew;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.fragment.partyList.PartyListFragment;
import com.belbenia.dingtaokeA.utils.GetRedPintUtils;

import java.util.ArrayList;
import java.util.List;

public class PartyNewActivity extends BaseActivity {

    private ViewPager viewPager;
    private List<PartyListFragment> listFragments;
    private TextView tvPublish, tvMyParty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_party_new;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        setStatusBarColor(this, Color.parseColor("#1b1b1b"));
        viewPager = findViewById(R.id.viewPager);
        tvPublish = findViewById(R.id.tvPublish);
        tvMyParty = findViewById(R.id.tvMyParty);
        // List order fixes the page numbers: page 0 is the "0" fragment, tied to tvPublish, and
        // page 1 is the "1" fragment, tied to tvMyParty.
        listFragments = new ArrayList<>();
        listFragments.add(PartyListFragment.newInstance("0"));
        listFragments.add(PartyListFragment.newInstance("1"));
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Returns the instances held in listFragments instead of creating new ones for
                // each position.
                return listFragments.get(i);
            }

            @Override
            public int getCount() {
                return listFragments.size();
            }
        });
        // Listeners are set before the intent's page is applied, so choosing page 1 fires
        // onPageSelected and recolours the labels; choosing page 0 is no change, so the labels
        // keep the colours set in the layout.
        initListener();
        if (getIntent().hasExtra("position")) {
            int position = getIntent().getIntExtra("position", 0);
            viewPager.setCurrentItem(position);
        }
        GetRedPintUtils.getInstance(mContext).get();
    }

    private void initListener() {
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tvMyParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 highlights tvMyParty; with two pages, that means only
                // page 1.
                if (position == 0) {
                    tvPublish.setTextColor(Color.WHITE);
                    tvMyParty.setTextColor(Color.parseColor("#999999"));
                } else {
                    tvMyParty.setTextColor(Color.WHITE);
                    tvPublish.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
