/*
 * Shows a user's activities split into four status tabs. A ViewPager holds four MyActiveFragment
 * pages, built with indices 0 to 3 in the same order as the tab titles, and a MagicIndicator
 * across the top names them. Tapping a title switches the pager, and page changes are fed back to
 * the indicator, which animates to the selected tab. When a detail screen returns result code 666,
 * the current page and its neighbouring pages are told to refresh. initView must find both views
 * before building the pages and the indicator, because both steps use them.
 */
package com.belbenia.dingtaokeA.activity.active;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.adapter.MFragmentStatePagerAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.fragment.active.MyActiveFragment;
import com.belbenia.dingtaokeA.utils.DpPxUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 活动列表
 */
public class ActiveActivity extends BaseActivity {


    private ViewPager mViewPager;
    private MagicIndicator indicator;
    private MFragmentStatePagerAdapter pagerAdapter;

    /**
     * Position i holds the page for mTitles[i]. Both the pager and onActivityResult index into
     * this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private final String[] mTitles = {
            "待确认", "未开始", "进行中", "已结束"
    };

    /**
     * Arrays.asList gives a fixed-size list backed by mTitles, so the indicator always has exactly
     * four titles.
     */
    private List<String> mDataList = Arrays.asList(mTitles);

    @Override
    public int getLayoutId() {
        return R.layout.activity_active;
    }

    /**
     * Left empty because this screen makes no requests of its own.
     */
    @Override
    public void initPresenter() {

    }


    @Override
    public void initView() {
        // Dark status bar to match the screen's header.
        setStatusBarColor(this, Color.parseColor("#1b1b1b"));
        mViewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.magicIndicator);
        // Pages are created and the pager adapter is set before the indicator is built, so the
        // page-change listener attaches to a pager that already has its four pages.
        initFragment();
        initMagicIndicator();
    }

    private void initClassMagicIndicator() {
        indicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DpPxUtil.Dp2Px(mContext, 41f));
                indicator.setLineHeight(DpPxUtil.Dp2Px(mContext, 4f));
                indicator.setColors(Color.parseColor("#DEAB65"));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, mViewPager);
    }


    private void initFragment() {
        // The constructor argument is the page's position and matches the title at the same index.
        fragments.add(new MyActiveFragment(0));
        fragments.add(new MyActiveFragment(1));
        fragments.add(new MyActiveFragment(2));
        fragments.add(new MyActiveFragment(3));

        pagerAdapter = new MFragmentStatePagerAdapter(getSupportFragmentManager(),
                fragments, mTitles);

        mViewPager.setAdapter(pagerAdapter);

        // The pager serves pages straight from fragments, so page i is fragments.get(i) and the
        // count is four.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Titles fade from gray to white as their page becomes selected. Tapping one jumps
                // the pager to that same index.
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline is drawn exactly 10 dp wide in white, whatever the width of the
                // title.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setColors(Color.WHITE);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        // Dividers show only between titles. The no-arg ColorDrawable is transparent, so it acts
        // purely as 15 dp of spacing through its intrinsic width.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 15);
            }
        });

        // The indicator learns of page changes only through this helper. The helper animates it to
        // the selected tab over 300 ms with an overshoot tension of 2.0.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(indicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 666 is the result code that ActiveDetailActivity sets after an apply, sign-in or cancel
        // reply. Any other code leaves the pages as they are.
        if (resultCode == 666) {
            Log.e("666","执行");
            ((MyActiveFragment) fragments.get(mViewPager.getCurrentItem())).refresh();

            // Neighbours are refreshed too, because the ViewPager keeps adjacent pages alive by
            // default and they would otherwise go on showing lists from before the change. With
            // page 2 current, pages 2, 3 and 1 reload. Page 0 reloads 0 and 1, and page 3 reloads
            // 3 and 2.
            if (mViewPager.getCurrentItem() == 0) {
                ((MyActiveFragment) fragments.get(mViewPager.getCurrentItem() + 1)).refresh();
            } else if (mViewPager.getCurrentItem() == fragments.size() - 1) {
                ((MyActiveFragment) fragments.get(mViewPager.getCurrentItem() - 1)).refresh();
            } else {
                ((MyActiveFragment) fragments.get(mViewPager.getCurrentItem() + 1)).refresh();
                ((MyActiveFragment) fragments.get(mViewPager.getCurrentItem() - 1)).refresh();
            }
        }
    }
}
