package com.mm.chat.ui.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.chat.R;
import com.mm.chat.adpater.ConversationAdapter;
import com.mm.chat.event.MessageNotifyBean;
import com.mm.chat.ui.mvp.contract.ISessionFriendContract;
import com.mm.chat.ui.mvp.presenter.SessionFriendPresenter;
import com.mm.chat.util.ConvasationUtil;
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.common.tab.TabMessageEnum;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.BaseEmptyErrorView;
import com.mm.framework.widget.easyrecyclerview.decoration.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友会话列表 fragment
 */
public class SessionFriendFragment extends MichatBaseFragment<ISessionFriendContract.ISessionFriendView, ISessionFriendContract.ISessionFriendPresenter>
        implements ISessionFriendContract.ISessionFriendView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private BaseEmptyErrorView emptyErrorView;
    private ConversationAdapter adapter;

    public static SessionFriendFragment newInstance() {
        return new SessionFriendFragment();
    }

    @Override
    public ISessionFriendContract.ISessionFriendPresenter createPresenter() {
        return new SessionFriendPresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.chat_fragment_session_friend;
    }

    @Override
    protected void initView() {
        recyclerView = rootLayout.findViewById(R.id.recyclerView);
        refreshLayout = rootLayout.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initAdapter();
    }

    @Override
    protected void lazyFetchData() {
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        if (isVisibleToUser && mPresenter != null) {
            mPresenter.getConvasationList(true, false);
        }
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ConversationAdapter(TabMessageEnum.FRIED);
        emptyErrorView = new BaseEmptyErrorView(getContext());
        emptyErrorView.setEmptyView(R.drawable.chat_no_data_convasation, CommonUtils.dp2px(56f), CommonUtils.dp2px(56f), CommonUtils.dp2px(156f), "暂时还没有好友哦");
        emptyErrorView.setEmptyTextColor(Color.parseColor("#BCC4D0"));
        adapter.setEmptyView(emptyErrorView);
        adapter.setHeaderAndEmpty(true);

        // 下拉先刷新好友列表再加载会话
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> mPresenter.onRefresh());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ConvasationUtil.navChat(adapter, position);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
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
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f5f5f7"), 1, CommonUtils.dp2px(15f), CommonUtils.dp2px(15f)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent event) {
        String tag = event.getTag();
        if (StringUtil.equals(tag, "event_chat_all_read")) {
            if (mPresenter != null) {
                mPresenter.getConvasationList(true, true);
            }
        } else if (StringUtil.equals(tag, "event_chat_clean_all_message")) {
            if (mPresenter != null) {
                mPresenter.getConvasationList(true, false);
            }
        } else if (StringUtil.equals(tag, "event_chat_receive_message")) {
            if (event.getObj() instanceof MessageNotifyBean && isVisibleToUser() && mPresenter != null) {
                mPresenter.receiveNewMessage(((MessageNotifyBean) event.getObj()).getTargetId());
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void getConvasationListSuccess(boolean isRefresh, List<ChatConversationBean> list) {
        if (adapter == null || refreshLayout == null) {
            return;
        }
        adapter.setNewData(list == null ? new ArrayList<>() : new ArrayList<>(list));
        refreshLayout.finishRefresh();
        emptyErrorView.view_empty.setVisibility(View.VISIBLE);
        emptyErrorView.setVisibility(adapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getConvasationListFail(boolean isRefresh) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
