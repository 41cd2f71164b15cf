package com.mm.chat.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.chat.R;
import com.mm.chat.adpater.FamilySquareAdapter;
import com.mm.chat.databinding.ActivityFamilySquareBinding;
import com.mm.chat.ui.fragment.FamilySquareFragment;
import com.mm.chat.ui.mvp.model.FamilySquareModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.data.chat.RankTypeBean;
import com.mm.framework.entity.TabEntity;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.widget.tablayout.listener.CustomTabEntity;
import com.mm.framework.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 家族广场：我的家族、按排行分类的家族列表（每个分类一个 FamilySquareFragment），搜索和创建家族入口
 */
@Route(path = ARouterConfig.Chat.FAMILY_SQUARE)
public class FamilySquareActivity extends MvvMBaseActivity<ActivityFamilySquareBinding, FamilySquareModel> {

    private FamilySquareAdapter myFamilyAdapter;
    /**
     * 与标签同序，一个分类一个 fragment
     */
    private List<FamilySquareFragment> fragmentList = new ArrayList<>();

    @Override
    protected FamilySquareModel getViewModel() {
        return buildViewModel(FamilySquareModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_square;
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("家族广场");
        titleBar.setRightText("创建", R.color.base_color_636068);
        setStatusBar();
    }

    @Override
    public void right_1_click() {
        // 家族协议地址暂无来源
        RouterUtil.Chat.navCreateFamily(null);
    }

    @Override
    protected void initView() {
        super.initView();
        mBinding.tvSearch.setOnClickListener(v -> RouterUtil.Chat.navFamilySearch());
        myFamilyAdapter = new FamilySquareAdapter(this);
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.recyclerMyFamily, myFamilyAdapter, -1);
    }

    @Override
    protected void initObserve() {
        super.initObserve();
        mViewModel.myFamilyList.observe(this, list -> {
            myFamilyAdapter.setDatas(list);
            mBinding.recyclerMyFamily.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
        });
        mViewModel.rankTypeList.observe(this, list -> {
            // 分类只建一次
            if (fragmentList.isEmpty()) {
                initTabLayout(list);
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        mViewModel.getMyFamilyList();
        mViewModel.getRankTypeList();
    }

    private void initTabLayout(List<RankTypeBean> list) {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (RankTypeBean item : list) {
            mTabEntities.add(new TabEntity(item.getName()));
            fragmentList.add(FamilySquareFragment.getInstance(item.getType()));
        }
        if (fragmentList.isEmpty()) {
            return;
        }
        mBinding.tablayout.setTabData(mTabEntities);
        mBinding.viewpager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        });
        mBinding.tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mBinding.viewpager2.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mBinding.viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mBinding.tablayout.setCurrentTab(position);
            }
        });
    }
}
