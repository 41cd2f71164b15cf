/*
 * Shows two level pages in a ViewPager, a LevelFragment and a LevelCharmFragment, both created for
 * roomId. roomId and selectPos come from intent extras via LevelActivity$$ARouter$$Autowired.
 * initData builds the pages and opens the one at selectPos, and the layout's back button closes
 * the screen.
 */
package com.mm.home.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.widget.BaseFragmentPagerAdapter;
import com.mm.home.R;
import com.mm.home.ui.fragment.LevelCharmFragment;
import com.mm.home.ui.fragment.LevelFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 等级界面
 */
@Route(path = ARouterConfig.Home.LEVEL)
public class LevelActivity extends MichatBaseActivity {
    ViewPager vpPricecontent;

    String roomId;            //房间ID

    private List<Fragment> fragments = new ArrayList<>();
    private BaseFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Index 0 is LevelFragment and 1 is LevelCharmFragment; the default opens the first.
     */
    int selectPos = 0; //选中的Tab

    FrameLayout rl_titlebar;

    @Override
    protected boolean hasTitleBar() {
        // The layout supplies its own top bar with iv_topback.
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_level;
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    @Override
    protected void initData() {
        super.initData();
        setData();
    }

    private void setData() {
        // The order of these adds sets the page indexes that selectPos and setCurrentItem refer
        // to.
        fragments.add(LevelFragment.newInstance(roomId));
        fragments.add(LevelCharmFragment.newInstance(roomId));
        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vpPricecontent.setAdapter(fragmentPagerAdapter);
        vpPricecontent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Applied after setAdapter; ViewPager clamps an index beyond the two pages to the last
        // one.
        vpPricecontent.setCurrentItem(selectPos);
    }

    /**
     * Lets other code switch pages after setup; vpPricecontent must already be bound and have its
     * adapter.
     */
    public void setCurrentItem(int index) {
        vpPricecontent.setCurrentItem(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_topback) {
            finish();
        }
    }
}
