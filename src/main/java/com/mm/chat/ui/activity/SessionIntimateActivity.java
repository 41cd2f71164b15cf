/*
 * Lists intimate-relationship conversations in a single list with no paging and keeps it current
 * through EventBus. initData registers for events, fixes messageEnum to INTIMATE and builds the
 * adapter, and onDestroy unregisters. A read-all event, a clear-all event and a successful
 * long-press action each ask the presenter to reload the whole list. A new-message event passes
 * only its target id. The presenter answers through getConvasationListSuccess or
 * getConvasationListFail, and both paths end in setNoDataView, which shows or hides the empty view
 * based on the adapter's data.
 */
package com.mm.chat.ui.activity;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.chat.R;
import com.mm.chat.adpater.ConversationAdapter;
import com.mm.chat.event.MessageNotifyBean;
import com.mm.chat.interfaces.OnMessageItemChangener;
import com.mm.chat.ui.mvp.contract.ISessionIntimateContract;
import com.mm.chat.ui.mvp.presenter.SessionIntimatePresenter;
import com.mm.chat.util.ConvasationUtil;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.common.tab.TabMessageEnum;
import com.mm.framework.ui.activity.GiftBaseActivity;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.BaseEmptyErrorView;
import com.mm.framework.widget.easyrecyclerview.decoration.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：亲密关系
 */
public class SessionIntimateActivity extends GiftBaseActivity<ISessionIntimateContract.ISessionIntimateView, ISessionIntimateContract.ISessionIntimatePresenter> implements ISessionIntimateContract.ISessionIntimateView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ConversationAdapter adapter;
    private BaseEmptyErrorView emptyErrorView;
    /**
     * This value is passed to ConversationAdapter when initAdapter runs. Calling setMessageEnum
     * later does not rebuild the adapter that already exists.
     */
    private TabMessageEnum messageEnum;

    public void setOnMessageChangener(OnMessageItemChangener onMessageChangener) {
        this.onMessageChangener = onMessageChangener;
    }

    private OnMessageItemChangener onMessageChangener;

    /**
     * Runs on the main thread, so the presenter calls start from the UI thread. The mPresenter
     * checks skip events that arrive while no presenter is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent event) {
        String tag = event.getTag();
        if (StringUtil.equals(tag, "event_chat_all_read")) {// 已读所有会话消息
            if (mPresenter != null) {
                // Both reloads pass refresh as true and differ only in the second flag, which the
                // presenter interprets.
                mPresenter.getConvasationList(true, true);

            }
        } else if (StringUtil.equals(tag, "event_chat_clean_all_message")) {// 清空所有聊天
            if (mPresenter != null) {
                mPresenter.getConvasationList(true, false);

            }
        } else if (StringUtil.equals(tag, "event_chat_receive_message")) {// 会话列表，接收到新消息
            // The instanceof check discards other payloads under this tag. Only the target id is
            // handed to the presenter.
            if (event.getObj() instanceof MessageNotifyBean) {
                MessageNotifyBean messageNotifyBean = (MessageNotifyBean) event.getObj();
                if (messageNotifyBean != null && mPresenter != null) {
                    mPresenter.receiveNewMessage(messageNotifyBean.getTargetId());
                }

            }

        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register in initData, so the bus keeps no reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public ISessionIntimateContract.ISessionIntimatePresenter createPresenter() {
        return new SessionIntimatePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chat_fragment_session_friend;
    }

    @Override
    protected void initView() {
        // initAdapter dereferences both of these views, so these lookups must complete before
        // initData runs.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // messageEnum must be set before initAdapter because the adapter is constructed with it.
        this.messageEnum = TabMessageEnum.INTIMATE;
        initAdapter();

    }

    /**
     * 描述：设置适配器
     */
    public void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new ConversationAdapter(messageEnum);

        emptyErrorView = new BaseEmptyErrorView(this);
        emptyErrorView.setEmptyView(R.drawable.chat_no_data_intimate,
                CommonUtils.dp2px(56), CommonUtils.dp2px(56), CommonUtils.dp2px(156), "暂时还没亲密关系的好友哦");
        emptyErrorView.setEmptyText("快去邀请好友热聊吧");

        // Pull-to-refresh is off, so a full reload happens only through events or after a
        // successful long-press action. Load more is off too: the whole intimate list comes in
        // one load, with no next page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        adapter.setEmptyView(emptyErrorView);
        // With this flag on, the empty view can show even when the adapter also has a header.
        adapter.setHeaderAndEmpty(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening the chat is left to ConvasationUtil, which receives the adapter and the
                // tapped position.
                ConvasationUtil.navChat(adapter, position);

            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ConvasationUtil.longConversation(mContext, adapter, view, position, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String m) {
                        // After a successful long-press action the whole list reloads with refresh
                        // true instead of patching the single row.
                        if (mPresenter != null)
                            mPresenter.getConvasationList(true, false);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Prefixing "" means a null msg is shown as the text "null" instead of
                        // being passed as null.
                        showShortToast("" + msg);
                    }
                });
                // True consumes the long press, so the item's click handler does not also run
                // when it is released.
                return true;
            }
        });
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


        recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f5f5f7"), 1, CommonUtils.dp2px(15), CommonUtils.dp2px(15)));


    }



    public TabMessageEnum getMessageEnum() {
        return messageEnum;
    }

    public void setMessageEnum(TabMessageEnum messageEnum) {
        this.messageEnum = messageEnum;
    }

    /**
     * 描述：渲染会话列表
     */
    private void notifyListData(boolean refresh, List<ChatConversationBean> entry) {
        // A result is dropped if the adapter or the refresh layout is not set yet, instead of
        // throwing.
        if (adapter == null || refreshLayout == null) {
            return;
        }
        if (refresh) {
            // A refresh copies entry into a fresh list. A null entry therefore clears the list,
            // and the adapter never holds the presenter's own list.
            List<ChatConversationBean> info = new ArrayList<>();
            if (entry != null)
                info.addAll(entry);
            adapter.setNewData(info);
            refreshLayout.finishRefresh();
        } else {
            // A non-refresh result is appended. A null or empty page ends load-more with no more
            // data, while a non-empty page just stops the indicator.
            adapter.addData(entry);
            if (entry != null && entry.size() > 0) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        setNoDataView();
    }

    private void setNoDataView() {
        // view_empty is made visible each time before the outer view is toggled. The outer view
        // appears only when the adapter holds no rows, for example after a refresh with a null
        // entry.
        emptyErrorView.view_empty.setVisibility(View.VISIBLE);
        emptyErrorView.setVisibility((adapter.getData() != null && adapter.getData().size() > 0) ? View.GONE : View.VISIBLE);

    }

    @Override
    public void getConvasationListSuccess(boolean refresh, List<ChatConversationBean> entry) {
        notifyListData(refresh, entry);
    }

    @Override
    public void getConvasationListFail(boolean refresh) {
        // A failure still stops the matching refresh or load-more indicator and re-checks the
        // data, so a failed first load shows the empty message.
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        setNoDataView();
    }
}
