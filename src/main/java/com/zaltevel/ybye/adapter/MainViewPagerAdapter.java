/*
 * Hands a ViewPager its pages from a caller-owned list of fragments, one page per list index. The
 * list is stored as given.
 */
package com.zaltevel.ybye.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages for a fixed list of fragments; page i is fragments.get(i).
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    /**
     * The one-argument FragmentPagerAdapter constructor is deprecated, which is why the warning is
     * suppressed here.
     */
    @SuppressWarnings("deprecation")
    public MainViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return fragments == null ? 0 : fragments.size();
    }
}
