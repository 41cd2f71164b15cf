/*
 * Bottom sheet with two tabs over a ViewPager: contribution ranking on page 0 and online viewers
 * on page 1. The starting page comes from the fragment arguments. Tab colors follow the pager in
 * both directions: tapping a tab moves the pager, and every page change, including one caused by a
 * tab tap, recolors both tabs through selectTab.
 */
package com.mm.live.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mm.framework.utils.CommonUtils;
import com.mm.framework.widget.BaseLoadingDialogFragemnt;
import com.mm.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间榜单：第 0 页贡献榜（LiveGuardFragment），第 1 页在线观众（LiveOnlineFragment）
 */
public class BillboardFragment extends BaseLoadingDialogFragemnt implements View.OnClickListener {
    private static final String BUNDLE_INDEX = "index";

    private TextView tv_contribution;
    private TextView tv_online;
    private ViewPager viewPager;

    /**
     * @param index 打开时显示的页
     */
    public static BillboardFragment newInstance(int index) {
        BillboardFragment fragment = new BillboardFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments, so the start page survives re-creation of the fragment.
        bundle.putInt(BUNDLE_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createDialogView(inflater, container);
        initWindowParams(Gravity.BOTTOM, true);
        return view;
    }

    @Override
    protected View createDialogView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.live_fragment_billboard, container, false);
        tv_contribution = view.findViewById(R.id.tv_contribution);
        tv_online = view.findViewById(R.id.tv_online);
        viewPager = view.findViewById(R.id.viewPager);
        tv_contribution.setOnClickListener(this);
        tv_online.setOnClickListener(this);

        // Page instances are created each time the view is built and are handed out by position
        // from getItem.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(LiveGuardFragment.newInstance());
        fragments.add(LiveOnlineFragment.newInstance());
        // 子页面放在本弹窗的 ViewPager 里，以普通 Fragment 显示
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Missing arguments fall back to page 0.
        int index = getArguments() != null ? getArguments().getInt(BUNDLE_INDEX) : 0;
        viewPager.setCurrentItem(index);
        // Called explicitly because setting the page the pager is already on fires no
        // onPageSelected, and the tabs would otherwise keep the layout's colors.
        selectTab(index);
        return view;
    }

    @Override
    protected int getDialogWidth() {
        return CommonUtils.getScreenWidth();
    }

    @Override
    protected int getDialogHeight() {
        // A fixed 450dp height, converted to pixels, whatever the screen height.
        return CommonUtils.dp2px(450);
    }

    /**
     * The selected tab gets #333333 and the other gets #999999; for example, position 1 makes the
     * online tab dark and the contribution tab grey.
     */
    private void selectTab(int position) {
        tv_contribution.setTextColor(position == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        tv_online.setTextColor(position == 1 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_contribution) {
            viewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.tv_online) {
            viewPager.setCurrentItem(1);
        }
    }
}
