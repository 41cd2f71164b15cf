/*
 * Privilege center opened by ARouter path: it builds tabs and a ViewPager of fragments. The VIP
 * tab is always present; the video-card tab is added, and the tab strip made visible, only when
 * CallConfig.enableCard is true. Two listeners keep the tab and the page in step in both
 * directions. The starting tab comes from the injected type field, but only when cards are
 * enabled.
 */
package com.mm.pay.ui.activity;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.entity.TabEntity;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.widget.BaseFragmentPagerAdapter;
import com.mm.framework.widget.tablayout.CommonTabLayout;
import com.mm.framework.widget.tablayout.listener.CustomTabEntity;
import com.mm.framework.widget.tablayout.listener.OnTabSelectListener;
import com.mm.pay.R;
import com.mm.pay.ui.fragment.VideoCardFragment;
import com.mm.pay.ui.fragment.VipFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = ARouterConfig.Pay.BOY_VIP_CENTER)
public class VipCenterActivity extends MichatBaseActivity {

    /**
     * Package-private so the view binding class can assign it; both views must be bound before
     * initView runs.
     */
    CommonTabLayout commonTabLayout;

    ViewPager vpPricecontent;
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<CustomTabEntity>();
    private BaseFragmentPagerAdapter fragmentPagerAdapter;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Tab index to open, overwritten by the "type" intent extra; 0 is the VIP tab and 1 the
     * video-card tab when cards are enabled.
     */
    int type = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setCenterText("特权中心", R.color.colorPrimaryBgTextColor);
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        commonTabLayout.setIndicatorColor(Color.RED);
        commonTabLayout.setTextSelectColor(Color.RED);
        // Tab text size and bold level passed through to CommonTabLayout.
        commonTabLayout.setTextsize(18);
        commonTabLayout.setTextBold(2);

        setImmersive(getResources().getColor(R.color.colorPrimary), true);
    }

    @Override
    protected void initData() {
        super.initData();
        UmengUtil.postUmeng("recharge_behavior_vip");

        int defIndex = 0;

        String vipTitle = getResources().getString(R.string.summary_vip);
        String cardTitle = getResources().getString(R.string.summary_video_card);
        // Both tabs are text-only; zero is passed for the selected and unselected icons.
        tabEntitys.add(new TabEntity(vipTitle, 0, 0));
        fragments.add(VipFragment.newInstance("vip"));
        // tabEntitys and fragments grow together, so a tab index is always also a valid page
        // index.
        if (CallConfig.enableCard) {
            tabEntitys.add(new TabEntity(cardTitle, 0, 0));
            fragments.add(VideoCardFragment.newInstance("video"));
            commonTabLayout.setVisibility(View.VISIBLE);
        }

        // Tab data is set only after the list is complete, so the strip is built with every tab.
        commonTabLayout.setTabData(tabEntitys);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---position=" + position);

                // A tab tap scrolls the pager with animation.
                vpPricecontent.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("---onTabReselect---position=" + position);
            }
        });

        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vpPricecontent.setAdapter(fragmentPagerAdapter);
        vpPricecontent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the tab strip, closing the sync loop started by onTabSelect.
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // With cards enabled and type 1, the activity opens on the video-card tab; with cards
        // disabled it always uses index 0, since only one page exists.
        commonTabLayout.setCurrentTab(CallConfig.enableCard ? type : defIndex);
        vpPricecontent.setCurrentItem(CallConfig.enableCard ? type : defIndex);
    }
}
