/*
 * Builds the hall's three-tab pager of trend lists: a waterfall recommend page and two plain list
 * pages for nearby and follow, each created with its type constant and page index. initView finds
 * the tab bar and pager and sends the notice icon to the dynamic notice screen; initData fills the
 * pager and links it to the tabs. newInstance carries the menu entry into the fragment arguments.
 */
package com.mm.dynamic.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.mm.dynamic.R;
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.data.home.InitParamBean;
import com.mm.framework.router.ARouterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场里 type 为 trends 的一页：推荐（瀑布流，带任务头和话题）、附近、关注三个动态列表，右上角进入动态通知
 */
public class HallTrendsFragment extends MichatBaseFragment {
    private static final String BUNDLE_MENU = "menu";

    // 动态列表的 type（UserTrendsReqParam.type）
    public static final String TYPE_RECOMMEND = "recommend";
    public static final String TYPE_NEARBY = "nearby";
    public static final String TYPE_FOLLOW = "follow";

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The menu goes into the arguments Bundle, which the framework restores when the fragment is
     * recreated.
     */
    public static HallTrendsFragment newInstance(InitParamBean.MenuBean menu) {
        HallTrendsFragment fragment = new HallTrendsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_MENU, menu);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_hall_trends;
    }

    @Override
    protected void initView() {
        tabLayout = rootLayout.findViewById(R.id.tabLayout);
        viewPager = rootLayout.findViewById(R.id.viewPager);
        rootLayout.findViewById(R.id.iv_notice).setOnClickListener(v ->
                ARouter.getInstance().build(ARouterConfig.Dynamic.DYNAMIC_NOTICE).navigation());
    }

    @Override
    protected void initData() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // 第 0 页显示任务头
        titles.add("推荐");
        // The second argument matches the page's index in fragments, 0 here for recommend.
        fragments.add(TrendWaterfallFragment.newInstance(TYPE_RECOMMEND, 0));
        titles.add("附近");
        fragments.add(TrendListFragment.newInstance(TYPE_NEARBY, 1));
        titles.add("关注");
        fragments.add(TrendListFragment.newInstance(TYPE_FOLLOW, 2));
        // 旧构造：切换时设置 setUserVisibleHint，页面第一次显示时才加载（附近页这时才申请定位）
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // A limit equal to the page count (3) keeps every page alive instead of destroying
        // off-screen ones.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Called after setAdapter so the tabs are built from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void lazyFetchData() {
    }
}
