/*
 * Full-screen image viewer, reached by an ARouter path, that pages horizontally through a list of
 * image URLs, one image per page, with an "n/total" counter. ARouter injection supplies images and
 * canScreenshot, and afterCreate blocks screenshots unless they are allowed. initView finds the
 * views and either closes on an empty list or builds the pager in initRecycler. The counter is
 * refreshed from the snapped page whenever scrolling comes to rest.
 */
package com.mm.common.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.common.R;
import com.mm.common.widget.ImageHolder;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;

import java.util.ArrayList;

@Route(path = ARouterConfig.Common.PREVIEW_IMAGE)
public class PreviewImageActivity extends MichatBaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private ImageView ivTopBack;
    private TextView tvPageNum;
    private View viewTitleBar;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        CommonUtils.setTransparentStatus(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preview_image;
    }

    ArrayList<String> images;

    boolean canScreenshot;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays;
        // canScreenshot starts false, so the flag is set unless the intent enables it.
        if (!canScreenshot)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = findViewById(R.id.recyclerView);
        viewTitleBar=findViewById(R.id.view_titlebar);
        distanceStatusBar(viewTitleBar);
        ivTopBack = findViewById(R.id.iv_topback);
        tvPageNum = findViewById(R.id.tv_page_num);
        // ivTopBack is already looked up, so it is assigned even on this early-exit path.
        // Returning skips initRecycler, which reads images.size().
        if (images == null || images.size() == 0) {
            ToastUtil.showShortToastCenter("预览照片数据不能为空~");
            finish();
            return;
        }
        initRecycler();
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivTopBack.setOnClickListener(this);
    }
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    private void initRecycler() {
        // A horizontal linear layout plus a PagerSnapHelper makes each fling settle with one item
        // centred, so the list behaves as a pager.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
        mPagerSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(new BaseQuickAdapter<String, ImageHolder>(R.layout.item_image_preview, images) {
            @Override
            protected void convert(ImageHolder helper, String item) {
                GlideUtils.load(helper.item_iv, item);
            }
        });
        tvPageNum.setText("1/" + images.size());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The counter is updated once the pager settles on a page. position is zero-based,
                // so position 2 of 5 images shows "3/5".
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reuses onScrolled with zero deltas; the state is already idle here, so its
                    // guard lets the update through.
                    onScrolled(recyclerView, 0, 0);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A jump such as scrollToPosition reports here while idle; a drag is never idle.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // The snap view is the child nearest the centre; it is null when no child is laid
                // out, for example before the first layout pass.
                View view = mPagerSnapHelper.findSnapView(manager);
                if (view == null) {
                    return;
                }
                int position = manager.getPosition(view);
                tvPageNum.setText((position + 1) + "/" + images.size());
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the top-back icon is registered with this listener, in initListener.
        if (v.getId() == R.id.iv_topback) {
            finish();
        }
    }
}
