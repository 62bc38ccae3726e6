/*
 * Serves a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, which
 * destroys fragments that leave range and restores their saved state later. Tab titles come by
 * index from a parallel string array.
 */
package com.belbenia.dingtaokeA.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private String[] titleArray;
    private List<Fragment> mFragments;

    /**
     * Calls notifyDataSetChanged so that an attached tab strip re-reads getPageTitle after the
     * titles are swapped.
     */
    public void setTitleArray(String[] titleArray) {
        this.titleArray = titleArray;
        notifyDataSetChanged();
    }

    public MFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> mFragments, String[] titleArray) {
        super(fm);
        this.mFragments = mFragments;
        this.titleArray = titleArray;
    }


    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {

        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleArray must hold at least getCount() entries; a shorter array throws when the pager
        // asks for a title past its end.
        return titleArray[position];
    }
}
