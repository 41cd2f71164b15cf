package com.mm.dynamic.ui.activity;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.dynamic.R;
import com.mm.dynamic.adapter.PhotoAdapter;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterIntentName;
import com.mm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片预览：左右翻看用户相册，点图片关闭。extra userId 为相册主人，data 为照片列表，index 为先显示的一张
 */
@Route(path = ARouterConfig.Dynamic.PHOTOPRE2)
public class PhotoPreViewActivity2 extends MichatBaseActivity {
    private ViewPager viewPager;
    private TextView tvIndex;
    private String userId;
    private List<PhotoModel> photos;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void getIntentData() {
        userId = StringUtil.show(getIntent().getStringExtra(RouterIntentName.USERID));
        photos = (List<PhotoModel>) getIntent().getSerializableExtra(RouterIntentName.DATA);
        if (photos == null) {
            photos = new ArrayList<>();
        }
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.view_pager);
        tvIndex = findViewById(R.id.tv_index);
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new PhotoAdapter(photos, this, userId));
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
        tvIndex.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }
}
