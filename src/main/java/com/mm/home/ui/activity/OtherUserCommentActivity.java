/*
 * Shows the labels another user has received, as a vertical list. initView sets up the adapter,
 * then initData asks for that user's info using the id from the intent extra and appends its label
 * list. A failed request leaves the list empty.
 */
package com.mm.home.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.router.RouterIntentName;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.home.R;
import com.mm.home.adapter.UserLabelAdapter;

/**
 * 他人收到的评价（标签）列表，extra userId 为对方
 */
public class OtherUserCommentActivity extends MichatBaseActivity {
    EasyRecyclerView easyrectclerviewHonors;

    private UserLabelAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.home_activity_other_user_comment;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new UserLabelAdapter(this);
        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManager(this));
        easyrectclerviewHonors.setAdapter(adapter);
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setCenterText("评价", R.color.base_color_393c3f);
    }

    @Override
    protected void initData() {
        super.initData();
        HttpServiceManager.getInstance().getUserInfo(getIntent().getStringExtra(RouterIntentName.USERID), new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                // The reply can arrive after the page starts closing. The isFinishing check skips
                // adding to the adapter in that case, and a missing label list adds nothing.
                if (data != null && data.getLabel_list() != null && !isFinishing()) {
                    adapter.addAll(data.getLabel_list());
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }
}
