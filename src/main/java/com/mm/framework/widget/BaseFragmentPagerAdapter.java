/*
 * Pager adapter over a held list of fragments. getItem and getCount read that list,
 * updateFragments swaps it and notifies the pager, and setPrimaryItem keeps the user-visible hint
 * of the front page in step as the user pages.
 */
package com.mm.framework.widget;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页面即传入的 Fragment 列表
 */
public class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private Fragment primary;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages below RESUMED, so only the
        // current page reaches onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
    }

    /**
     * 换成新的页面列表并刷新
     */
    public void updateFragments(List<Fragment> fragments) {
        // A null argument throws here, before the current pages are cleared.
        List<Fragment> list = new ArrayList<>(fragments);
        this.fragments.clear();
        this.fragments.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The page in front gets setUserVisibleHint(true) and the one it replaces false, as the pages expect
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // primary remembers the last front page. Hints change only when the page changes, so
        // repeated calls for the same page do nothing.
        if (object != primary) {
            if (primary != null) primary.setUserVisibleHint(false);
            primary = (Fragment) object;
            primary.setUserVisibleHint(true);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
