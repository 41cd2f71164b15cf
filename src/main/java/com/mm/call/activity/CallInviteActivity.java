/*
 * Shows an incoming call invitation taken from a serializable extra and, on confirm, places a call
 * back to the inviter through the call provider before closing. The event is read in
 * getIntentData, the views are found in initView, and initData fills them or closes the screen
 * when there is no inviter id. These steps must run in that order for the fields to be ready.
 */
package com.mm.call.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.call.R;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.call.CallInmodeEnum;
import com.mm.framework.data.call.CallInvateEvent;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterIntentName;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.CircleImageView;

/**
 * 通话邀请（预约视频通话）弹窗页，extra "data" 为 IM 推送的 CallInvateEvent；
 * 接受后向邀请人发起视频通话（走拨打前校验），拒绝直接关闭
 */
@Route(path = ARouterConfig.Call.INVITE_DIALOG)
public class CallInviteActivity extends MichatBaseActivity {

    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    private CallInvateEvent data;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.call_activity_invite;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Stays null when the extra is absent; initData then closes the screen.
        data = (CallInvateEvent) getIntent().getSerializableExtra(RouterIntentName.DATA);
    }

    @Override
    protected void initView() {
        super.initView();
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        super.initData();
        // 没有邀请人时无法回拨，直接关闭
        if (data == null || StringUtil.isEmpty(data.getUserid())) {
            finish();
            return;
        }
        // Reached only with a non-null event and a non-empty user id.
        ivHead.loadHead(data.getHeadpho());
        tvName.setText(StringUtil.show(data.getNickname()));
        tvContent.setText(StringUtil.show(data.getContent()));
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvCancel.setOnClickListener(v -> finish());
        tvConfirm.setOnClickListener(v -> {
            // Type 1000 is the code the missed-call screen lists as video; this relies on data
            // being set, which initData ensures by closing the screen otherwise.
            RouterUtil.Call.getProvider().callAudioOrVideo(CallInviteActivity.this, 1000, data.getUserid(), CallInmodeEnum.DEF.getType(), false);
            // The screen closes right after the request, whatever the outcome of the call attempt.
            finish();
        });
    }
}
