package com.mm.call.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.call.CallInvateEvent;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterIntentName;

/**
 * 通话邀请（预约视频通话）弹窗页，extra "data" 为 IM 推送的 CallInvateEvent
 */
@Route(path = ARouterConfig.Call.INVITE_DIALOG)
public class CallInviteActivity extends MichatBaseActivity {

    private CallInvateEvent data;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        data = (CallInvateEvent) getIntent().getSerializableExtra(RouterIntentName.DATA);
    }

    @Override
    protected void initData() {
        super.initData();
        // CallInvateEvent 目前不带任何邀请内容，没有可展示的，直接关闭
        finish();
    }
}
