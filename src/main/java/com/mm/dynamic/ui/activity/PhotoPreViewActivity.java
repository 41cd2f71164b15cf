package com.mm.dynamic.ui.activity;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.dynamic.R;
import com.mm.dynamic.adapter.TrendsPhoAdapter;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.user.PicturesBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterIntentName;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片预览：左右翻看一条动态的图片，点图片关闭。extra data 为图片列表，index 为先显示的一张
 */
@Route(path = ARouterConfig.Dynamic.PHOTOPRE)
public class PhotoPreViewActivity extends MichatBaseActivity {
    private ViewPager viewPager;
    private TextView tvIndex;
    private List<PicturesBean> pictures;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        pictures = getIntent().getParcelableArrayListExtra(RouterIntentName.DATA);
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.view_pager);
        tvIndex = findViewById(R.id.tv_index);
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new TrendsPhoAdapter(pictures, this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra(RouterIntentName.INDEX, 0);
        viewPager.setCurrentItem(index, false);
        showIndex(viewPager.getCurrentItem());
    }

    // 当前第几张，如 2/9
    private void showIndex(int position) {
        tvIndex.setText(pictures.isEmpty() ? "" : (position + 1) + "/" + pictures.size());
    }
}
