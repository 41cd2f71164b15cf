/*
 * Lists the shared missed-call records, redraws when a MissCallEvent arrives, and calls back the
 * chosen user with the call type stored in that record. The activity is itself the adapter's click
 * callback, so a tap on a row lands in call, which starts the call and closes the screen. Every
 * way out goes through finish, which empties the shared list.
 */
package com.mm.call.activity;

import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.call.R;
import com.mm.call.adapter.ListViewMissCallAdapter;
import com.mm.chat.event.MissCallEvent;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.call.CallInmodeEnum;
import com.mm.framework.data.chat.MissCallOnClick;
import com.mm.framework.data.chat.MissCallRecordBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未接来电弹窗：列出 CallConfig.missCallRecordBeanList，有新的未接来电（MissCallEvent）时刷新；
 * 点拨打按记录的通话类型（1000 视频 / 1001 语音）回拨。关闭即视为已看过，清空记录
 */
@Route(path = ARouterConfig.Call.MISS_CALL)
public class MissCallActivity extends MichatBaseActivity implements MissCallOnClick {

    private ListView lvMissCall;
    private ImageView ivClose;
    private ListViewMissCallAdapter adapter;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.call_activity_miss_call;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so events are received for the whole life
        // of the screen.
        EventBus.getDefault().register(this);
        lvMissCall = findViewById(R.id.lv_miss_call);
        ivClose = findViewById(R.id.iv_close);
    }

    @Override
    protected void initData() {
        super.initData();
        // Built over the shared static list; this screen never replaces that list, it only redraws
        // it.
        adapter = new ListViewMissCallAdapter(this, CallConfig.missCallRecordBeanList, this);
        lvMissCall.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivClose.setOnClickListener(v -> finish());
    }

    @Override
    public void call(MissCallRecordBean record) {
        RouterUtil.Call.getProvider().callAudioOrVideo(this, record.getCallType(), record.getUserId(), CallInmodeEnum.DEF.getType(), false);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MissCallEvent event) {
        // Runs on the main thread as the subscription asks, so the list can be redrawn directly;
        // it assumes initData has already created the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // Cleared before closing, both from the close button and after a call-back, so the same
        // records are not shown again.
        CallConfig.missCallRecordBeanList.clear();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
