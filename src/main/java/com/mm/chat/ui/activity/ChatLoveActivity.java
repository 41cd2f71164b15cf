/*
 * Lists chat conversations on a screen opened through ARouter, driven by a presenter in an MVP
 * split. initData registers for EventBus events, shows a loading state and asks the presenter for
 * a fresh list. The presenter answers through getConvasationListSuccess or getConvasationListFail.
 * notifyListData either rebuilds the list with filtering or appends a page, and setNoDataView then
 * toggles the empty view. EventBus events with the tags "event_chat_all_read",
 * "event_chat_clean_all_message" or "event_chat_receive_message" make the presenter reload or
 * handle a new message. Long-pressing a row goes through ConvasationUtil, and on success that row
 * is removed.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.chat.R;
import com.mm.chat.adpater.ConversationAdapter;
import com.mm.chat.event.MessageNotifyBean;
import com.mm.chat.ui.mvp.contract.IChatLoveContract;
import com.mm.chat.ui.mvp.presenter.ChatLovePresenter;
import com.mm.chat.util.ConvasationUtil;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ChatConfig;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.common.tab.TabMessageEnum;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.SPUtil;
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
 * @desc 会话列表界面
 */
@Route(path = ARouterConfig.Chat.LOVE)
public class ChatLoveActivity extends MichatBaseActivity<IChatLoveContract.IChatLoveView, IChatLoveContract.IChatLovePresenter> implements IChatLoveContract.IChatLoveView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created in initAdapter, which runs from initView. Code that runs earlier must handle it
     * being null, as notifyListData does.
     */
    private ConversationAdapter adapter;
    private BaseEmptyErrorView emptyErrorView;

    @Override
    protected int getLayoutResId() {
        return R.layout.chat_activity_love;
    }

    /**
     * Runs on the main thread because the event bus is told to deliver there, so it may touch the
     * presenter and adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent event) {
        String tag = event.getTag();
        if (StringUtil.equals(tag, "event_chat_all_read")) {
            if (mPresenter != null) {
                // A fresh reload after everything is marked read. It passes true as the second
                // argument, unlike the clean-all case below.
                mPresenter.getConvasationList(true, true);
            }
        } else if (StringUtil.equals(tag, "event_chat_clean_all_message")) {
            if (mPresenter != null) {
                mPresenter.getConvasationList(true, false);
            }
        } else if (StringUtil.equals(tag, "event_chat_receive_message")) {
            // The instanceof check filters out events whose payload is missing or of another type
            // before the cast.
            if (event.getObj() instanceof MessageNotifyBean) {
                MessageNotifyBean bean = (MessageNotifyBean) event.getObj();
                if (bean != null && mPresenter != null) {
                    mPresenter.receiveNewMessage(bean.getTargetId());
                }


            }
        }
    }

    @Override
    protected void initTopTitleBar() {
        setStatusBar();
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText(getString(R.string.chat_love), R.color.base_color_333333);
        titleBar.setTitleBarCall(this);

    }

    @Override
    protected void initView() {
        super.initView();

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        initAdapter();
    }

    @Override
    public IChatLoveContract.IChatLovePresenter createPresenter() {
        return new ChatLovePresenter();
    }

    /**
     * 初始化Adapter
     */
    public void initAdapter() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ConversationAdapter(TabMessageEnum.DEFAULT, null);

        emptyErrorView = new BaseEmptyErrorView(this);
        ((ViewGroup.MarginLayoutParams) emptyErrorView.tvEmpty.getLayoutParams()).topMargin = -DimenUtil.dp2px(this, 47);
        emptyErrorView.ivEmpty.setImageResource(R.drawable.chat_no_data_convasation);
        emptyErrorView.tvEmpty.setText(getString(R.string.chat_no_data_convasation));

        // Pull-to-refresh is turned off, so new lists come only from initData and the
        // EventBus-triggered reloads.
        refreshLayout.setEnableRefresh(false);
        adapter.setEmptyView(emptyErrorView);
        // Setting this to true keeps any header visible while the empty view is shown.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ConvasationUtil.navChat(adapter, position);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Inside these listeners, adapter refers to the callback's parameter, not the
                // field, though both point at the adapter set on the RecyclerView.
                ConvasationUtil.longConversation( mContext,adapter, view, position, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Removes the row at the position captured when the long press happened.
                        // This holds only if the list did not change in between.
                        if(adapter!=null)adapter.remove(position);
                    }

                    @Override
                    public void onFail(int errorCode, String error) {

                    }
                });
                // Returning true consumes the long press so the click listener does not also open
                // the chat.
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#eeeeee"), 1, CommonUtils.dp2px(15), CommonUtils.dp2px(15)));
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration comes before the first load so that read or new-message events arriving
        // during it are still delivered.
        EventBus.getDefault().register(this);
        showLoading("");
        mPresenter.getConvasationList(true, false);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a screen that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 刷新界面
     *
     * @param isRefresh 是否刷新
     * @param list      对话列表
     */
    private void notifyListData(boolean isRefresh, List<ChatConversationBean> list) {
        // Guards against a presenter callback arriving before initView has created the views.
        if (adapter == null || refreshLayout == null) return;
        if (isRefresh) {
            List<ChatConversationBean> data = new ArrayList<>();
            // num is a local copy of ChatConfig.strangerCount, so the shared counter is never
            // changed here.
            int num = ChatConfig.strangerCount;
            // Conversations whose user id matches the id stored under "systembill" in the
            // "sys_setting" preferences are skipped.
            String accountid = new SPUtil("sys_setting").getString("systembill", "");
            if (list != null) {
                for (ChatConversationBean bean : list) {
                    if (bean == null) continue;
                    String s = bean.getUserId();
                    if (StringUtil.equals(accountid, s)) continue;
                    // Pinned conversations are dropped entirely and do not use up the skip count.
                    // For example, with strangerCount 2 and five unpinned conversations in order,
                    // the first two are skipped and the last three are shown.
                    if (!bean.isTop()) {//不取置顶
                        if (num > 0) {
                            num--;//陌生人数量 不显示
                            continue;
                        }
                        data.add(bean);
                    }
                }
            }
            // Replaces the whole adapter list with the filtered copy, so a refresh never keeps
            // rows from an earlier load.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        } else {
            // A load-more page is appended as received, without the system-account, pinned or
            // stranger filtering a refresh applies.
            adapter.addData(list);
            // An empty or null page marks the end of paging, so the load-more footer stops asking
            // for more.
            if (list != null && list.size() > 0) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        setNoDataView();
    }

    /**
     * 无数据显示
     */
    private void setNoDataView() {
        // The inner empty view is forced visible, so the outer view's visibility alone decides
        // whether the empty state shows.
        emptyErrorView.view_empty.setVisibility(View.VISIBLE);
        emptyErrorView.setVisibility((adapter.getData()!=null && adapter.getData().size()>0)?View.GONE:View.VISIBLE);
    }

    @Override
    public void getConvasationListSuccess(boolean isRefresh, List<ChatConversationBean> list) {
        // Dismisses the loading state opened in initData before updating the list.
        dismissLoading();
        notifyListData(isRefresh, list);
    }

    @Override
    public void getConvasationListFail(boolean isRefresh) {
        dismissLoading();
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        setNoDataView();
    }
}
