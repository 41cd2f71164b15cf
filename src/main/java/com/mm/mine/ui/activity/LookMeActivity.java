/*
 * Shows the visitor list from one request with no paging: initData fetches the records and
 * replaces the adapter data, and each row draws the visitor's head either blurred or normally
 * depending on the item's isVague flag. Tapping a row opens that visitor's profile by user id.
 */
package com.mm.mine.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.personal.VisitorRecordBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.CircleImageView;
import com.mm.mine.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 谁看过我：列出看过我的人，模糊的访客头像模糊显示，点一行进个人详情
 */
@Route(path = ARouterConfig.Mine.LOOK_ME)
public class LookMeActivity extends MichatBaseActivity {

    private BaseQuickAdapter<VisitorRecordBean.ListBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_look_me;
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("谁看过我", R.color.base_color_333333);
    }

    @Override
    protected void initView() {
        setStatusBar();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new BaseQuickAdapter<VisitorRecordBean.ListBean, BaseViewHolder>(R.layout.item_look_me) {
            @Override
            protected void convert(BaseViewHolder helper, VisitorRecordBean.ListBean item) {
                CircleImageView head = helper.getView(R.id.iv_head);
                // 同消息页的访客头像：模糊半径 5，采样 1
                if (item.isVague()) {
                    // Blurring is done by a Glide transformation with radius 5 and sampling 1, so
                    // the image is not downscaled before it is blurred.
                    GlideUtils.load(head, item.getHeadUrl(), new BlurTransformation(5, 1));
                } else {
                    // Unblurred heads go through the view's own head loader.
                    head.loadHead(item.getHeadUrl());
                }
                helper.setText(R.id.tv_name, item.getNickname());
            }
        };
        // Every row, blurred or not, opens the profile of its user id.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> RouterUtil.Mine.navUserInfoDetail(adapter.getItem(position).getUserid()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        HttpServiceManager.getInstance().getVisitor(new ReqCallback<VisitorRecordBean>() {
            @Override
            public void onSuccess(VisitorRecordBean data) {
                // setNewData replaces whatever is shown, so loading again does not duplicate rows.
                adapter.setNewData(data.getList());
            }

            @Override
            public void onFail(int error, String message) {
                // On failure the list stays as it was and only the server message is shown.
                ToastUtil.showShortToastCenter(message);
            }
        });
    }
}
