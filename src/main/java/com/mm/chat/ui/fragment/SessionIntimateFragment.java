/*
 * Shows the conversation list for intimate-relation friends in a pull-to-refresh RecyclerView,
 * with all loading done by a SessionIntimatePresenter that reports back through
 * getConvasationListSuccess and getConvasationListFail. initAdapter needs recyclerView and
 * refreshLayout from initView and messageEnum read in initData, so those must run first. Reloads
 * are started by visibility changes, EventBus events (read-all, clean-all, new message,
 * IntimacyFriendBean), a pull-down and a successful long-press action. Each result replaces or
 * appends adapter data and then decides whether the empty view shows.
 */
package com.mm.chat.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.chat.IntimacyFriendBean;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.common.tab.TabMessageEnum;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.BaseEmptyErrorView;
import com.mm.framework.widget.easyrecyclerview.decoration.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 亲密关系好友会话列表 fragment
 */
public class SessionIntimateFragment extends
        MichatBaseFragment<ISessionIntimateContract.ISessionIntimateView, ISessionIntimateContract.ISessionIntimatePresenter> implements ISessionIntimateContract.ISessionIntimateView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private BaseEmptyErrorView emptyErrorView;
    private ConversationAdapter adapter;
    /**
     * Tab type handed to ConversationAdapter when it is built; calling setMessageEnum after
     * initAdapter does not change the adapter already created.
     */
    private TabMessageEnum messageEnum;
    /**
     * Held only as a field, unlike messageEnum, which newInstance also puts into the arguments
     * Bundle.
     */
    private OnMessageItemChangener onMessageChangener;

    public void setOnMessageChangener(OnMessageItemChangener onMessageChangener) {
        this.onMessageChangener = onMessageChangener;
    }

    public static SessionIntimateFragment newInstance(TabMessageEnum messageEnum, OnMessageItemChangener onMessageChangener) {
        SessionIntimateFragment fragment = new SessionIntimateFragment();
        Bundle bundle = new Bundle();
        // Stored under the "data" key that initData reads back, so the fragment must be created
        // here for initData to work.
        bundle.putSerializable("data", messageEnum);
        fragment.setArguments(bundle);
        fragment.setOnMessageChangener(onMessageChangener);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent event) {
        String tag = event.getTag();
        // The three tags all ask the presenter for work; the read-all case differs from the
        // clean-all case only in the second argument.
        if (StringUtil.equals(tag, "event_chat_all_read")) {
            // 所有消息已读
            if (mPresenter != null) {
                mPresenter.getConvasationList(true, true);
            }
        } else if (StringUtil.equals(tag, "event_chat_clean_all_message")) {
            // 清除完成后刷新列表
            if (mPresenter != null) {
                mPresenter.getConvasationList(true, false);
            }
        } else if (StringUtil.equals(tag, "event_chat_receive_message")) {
            // New messages are forwarded only while the fragment is visible; a hidden list is
            // instead reloaded in full by onVisibleToUserChanged.
            if (event.getObj() instanceof MessageNotifyBean && isVisibleToUser()) {
                MessageNotifyBean notifyBean = (MessageNotifyBean) event.getObj();
                if (notifyBean == null || mPresenter == null) return;
                mPresenter.receiveNewMessage(notifyBean.getTargetId());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initData, so the fragment stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public ISessionIntimateContract.ISessionIntimatePresenter createPresenter() {
        return new SessionIntimatePresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.chat_fragment_session_friend;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initView() {
        recyclerView = rootLayout.findViewById(R.id.recyclerView);
        refreshLayout = rootLayout.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // getArguments() is null unless the Bundle from newInstance was set, and the cast would
        // then fail with a NullPointerException.
        messageEnum = (TabMessageEnum) getArguments().getSerializable("data");
        initAdapter();
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // Runs on every visibility change, both when shown and when hidden, so the list is
        // reloaded each time.
        if (mPresenter != null) {
            mPresenter.getConvasationList(true, false);
        }
    }

    public void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new ConversationAdapter(messageEnum);
        emptyErrorView = new BaseEmptyErrorView(getContext());
        // Image width, height and offset are given in dp and converted to pixels.
        emptyErrorView.setEmptyView(R.drawable.chat_no_data_intimate, CommonUtils.dp2px(56f), CommonUtils.dp2px(56f), CommonUtils.dp2px(156f), "暂时还没亲密关系的好友哦");
        emptyErrorView.setEmptyText("快去邀请好友热聊吧");
        emptyErrorView.setEmptyTextColor(Color.parseColor("#BCC4D0"));
        emptyErrorView.setImageTintColor(Color.parseColor("#000000"));

        refreshLayout.setEnableRefresh(true);
        // Load-more is off, so onLoadMore below stays empty and only the refresh indicator is ever
        // finished by a pull.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.onRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        adapter.setEmptyView(emptyErrorView);
        // Lets the adapter show its header together with the empty view.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 消息列表点击
                ConvasationUtil.navChat(adapter, position);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // On success the whole list is reloaded; on failure the message is shown as text,
                // where a null msg prints as "null".
                ConvasationUtil.longConversation(mContext, adapter, view, position, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (mPresenter != null) {
                            mPresenter.getConvasationList(true, false);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showShortToast("" + msg);
                    }
                });
                // Returning true consumes the long press so the item click handler does not also
                // fire.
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
        recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f5f5f7"), 1, CommonUtils.dp2px(15f), CommonUtils.dp2px(15f)));
    }

    public TabMessageEnum getMessageEnum() {
        return messageEnum;
    }

    public void setMessageEnum(TabMessageEnum messageEnum) {
        this.messageEnum = messageEnum;
    }

    /**
     * On refresh the rows are copied into a fresh ArrayList, so a null list becomes an empty one
     * and the adapter does not keep the caller's list. When appending, an empty or null page ends
     * load-more with the no-more-data state; for example, appending 0 items calls
     * finishLoadMoreWithNoMoreData.
     */
    private void notifyListData(boolean isRefresh, List<ChatConversationBean> list) {
        // Results can arrive before initAdapter has built the adapter, and are dropped in that
        // case.
        if (adapter == null || refreshLayout == null) {
            return;
        }
        if (isRefresh) {
            ArrayList<ChatConversationBean> temp = new ArrayList<>();
            if (list != null) {
                temp.addAll(list);
            }
            adapter.setNewData(temp);
            refreshLayout.finishRefresh();
        } else {
            adapter.addData(list);
            if (list != null && list.size() > 0) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        setNoDataView();
    }

    /**
     * Always shows the empty sub-view first, then shows or hides the whole emptyErrorView by item
     * count; for example, 3 rows give GONE and 0 rows give VISIBLE.
     */
    private void setNoDataView() {
        emptyErrorView.view_empty.setVisibility(View.VISIBLE);
        int error = adapter.getData() != null && adapter.getData().size() > 0 ? View.GONE : View.VISIBLE;
        emptyErrorView.setVisibility(error);
    }

    @Override
    public void getConvasationListSuccess(boolean pullRefresh, List<ChatConversationBean> list) {
        notifyListData(pullRefresh, list);
    }

    @Override
    public void getConvasationListFail(boolean pullRefresh) {
        if (pullRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        setNoDataView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(IntimacyFriendBean intimacyFriendBean) {
        if (mPresenter != null) {
            mPresenter.onRefresh();
        }
    }
}
