/*
 * Shows a one-to-one chat view of notification messages from the user id that ARouter injects,
 * using its own header instead of the base title bar. initData tells TecentIMService which user is
 * open and has the presenter load local messages. These come back through getMessageSuccess, which
 * sets the header name, passes the first message to setReadMessage, and appends the list
 * bottom-first. EventBus events are delivered on the main thread. New-message events from the same
 * sender are appended and scrolled to. Unread-count events update the badge. onDestroy clears the
 * current user and unregisters.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.chat.R;
import com.mm.chat.adpater.SystemNotifysAdapter;
import com.mm.chat.entiy.SystemNotifyBean;
import com.mm.chat.event.MessageNotifyBean;
import com.mm.chat.ui.mvp.contract.ISystemNotifyContract;
import com.mm.chat.ui.mvp.presenter.SystemNotifyPresenter;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.home.event.RefreshUnReadEvent;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.BaseEmptyErrorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统通知
 **/
@Route(path = ARouterConfig.Chat.SYSTEM_CHAT)
public class ChatSystemNotifyActivity extends MichatBaseActivity<ISystemNotifyContract.ISystemNotifyView, ISystemNotifyContract.ISystemNotifyPresenter> implements ISystemNotifyContract.ISystemNotifyView, View.OnClickListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private SystemNotifysAdapter adapter;
    private BaseEmptyErrorView emptyErrorView;
    /**
     * Filled by the ARouter injector from the "userId" extra. It is used as the current IM user,
     * as the presenter's user, and to match senders of incoming messages.
     */
    String userid;
    private TextView tv_name,tv_msg,tv_customer;
    @Override
    protected int getLayoutResId() {
        return R.layout.chat_activity_system_notify;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        KLog.d("lol>>>initView");
        setStatusBar();
        // Registered in initView, before initData loads messages, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_name = findViewById(R.id.tv_name);
        tv_msg = findViewById(R.id.tv_msg);
        tv_customer = findViewById(R.id.tv_customer);
        initAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
        KLog.d("lol>>>initData");
        // Marks this user as the current conversation in TecentIMService until onDestroy resets it
        // to null.
        TecentIMService.getInstance().setCurrentUserId(userid);
        mPresenter.setUserId(userid);
        // The result arrives through getMessageSuccess.
        mPresenter.getLocalMessage();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_customer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_customer){
            PaseJsonData.parseWebViewTag("in://kefu",this);
        }
    }

    /**
     * 初始化Adapter
     */
    public void initAdapter() {
        KLog.d("lol>>>initAdapter");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SystemNotifysAdapter();

        emptyErrorView = new BaseEmptyErrorView(this);

        adapter.setEmptyView(emptyErrorView);
        adapter.setHeaderAndEmpty(true);

        // The listeners do nothing, so pull-to-refresh and load-more gestures load no further
        // messages.
        refreshLayout.setOnRefreshListener(layout -> {});
        refreshLayout.setOnLoadMoreListener(layout -> {});
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void getMessageSuccess(List<SystemNotifyBean> list) {
        KLog.d("lol>>>getMessageSuccess");
        if(list!=null){
            // The loop stops after the first non-null bean. Only that message sets the header name
            // and is passed to setReadMessage.
            for(SystemNotifyBean bean:list){
                if(bean==null)continue;
                V2TIMMessage message=bean.getMessage();
                if(tv_name!=null)tv_name.setText(StringUtil.show(message.getNickName()));
                TecentIMService.getInstance().setReadMessage(message,null);
                break;
            }
            if(adapter!=null){
                // The passed-in list is reversed in place before it is appended. The element that
                // came last is added first, and the element that came first ends up at the bottom.
                Collections.reverse(list);
                adapter.addData(list);
                if(adapter.getData()!=null && !adapter.getData().isEmpty()){
                    // Scrolling to the last index keeps the bottom entry in view after appending.
                    recyclerView.scrollToPosition(adapter.getData().size()-1);
                }
            }
        }
    }

    @Override
    public ISystemNotifyContract.ISystemNotifyPresenter createPresenter() {
        return new SystemNotifyPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent event) {
        String tag = event.getTag();
        if (StringUtil.equals(tag, "event_chat_receive_message")) {
            if (event.getObj() instanceof MessageNotifyBean) {
                V2TIMMessage msg = ((MessageNotifyBean) event.getObj()).getMessage();
                if (msg == null) return;
                String iUserId =msg.getSender();
                // Only messages whose sender equals userid are appended. Messages from other
                // conversations are ignored here.
                if (StringUtil.equals(iUserId, userid) && adapter!=null) {
                    adapter.addData(new SystemNotifyBean(msg));
                    TecentIMService.getInstance().setReadMessage(msg,null);
                    if(adapter.getData()!=null && !adapter.getData().isEmpty()){
                        recyclerView.scrollToPosition(adapter.getData().size()-1);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUnReadEvent event) {
        if (event.getUnReadType() == RefreshUnReadEvent.UnReadType.CHAT_MESSAGE) {
            int count=event.getUnReadCount();
            if(tv_msg!=null){
                // Counts above 99 are capped. For example, 150 shows as "99+", 7 shows as "7", and
                // 0 hides the badge.
                tv_msg.setText( count>99?"99+":(""+count));
                tv_msg.setVisibility(count>0?View.VISIBLE:View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the current user resets what initData set, so TecentIMService no longer treats
        // this conversation as open.
        super.onDestroy();
        TecentIMService.getInstance().setCurrentUserId(null);
        EventBus.getDefault().unregister(this);
    }
}
