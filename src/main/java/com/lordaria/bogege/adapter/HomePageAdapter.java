/*
 * Supplies ViewPager pages from a BaseFragment list that the caller owns. getItem indexes that
 * list directly, and getCount reports zero while no list is set.
 */
package com.lordaria.bogege.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lordaria.bogege.base.BaseFragment;

import java.util.List;

/**
 * ViewPager 页面适配器
 */
public class HomePageAdapter extends FragmentPagerAdapter {
    /**
     * Set by the two-argument constructor or by setFragments; the one-argument constructor leaves
     * it null.
     */
    private List<BaseFragment> fragments;

    public HomePageAdapter(FragmentManager fm) {
        super(fm);
    }

    public HomePageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list must be set and position must be below its size, or get throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
