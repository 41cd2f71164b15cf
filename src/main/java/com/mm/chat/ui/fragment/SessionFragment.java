package com.mm.chat.ui.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.chat.R;
import com.mm.chat.adpater.ConversationAdapter;
import com.mm.chat.event.MessageNotifyBean;
import com.mm.chat.ui.mvp.contract.ISessionContract;
import com.mm.chat.ui.mvp.presenter.SessionPresenter;
import com.mm.chat.ui.widget.SessionTopView;
import com.mm.chat.util.ConvasationUtil;
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ChatConfig;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.common.tab.TabMessageEnum;
import com.mm.framework.data.personal.VisitorRecordBean;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.SPUtil;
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
 * 会话列表（消息页第一页）：顶部访客、菜单、群聊、家族和“谁是舔狗”入口，
 * 置顶会话和前 ChatConfig.strangerCount 条会话在列表中，其余收进“谁是舔狗”（ChatLoveActivity）
 */
public class SessionFragment extends MichatBaseFragment<ISessionContract.ISessionView, ISessionContract.ISessionPresenter>
        implements ISessionContract.ISessionView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private BaseEmptyErrorView emptyErrorView;
    private ConversationAdapter adapter;
    private SessionTopView topView;

    public static SessionFragment newInstance() {
        return new SessionFragment();
    }

    @Override
    public ISessionContract.ISessionPresenter createPresenter() {
        return new SessionPresenter();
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
            mPresenter.getVisitor();
            mPresenter.getJoinFamilyList();
        }
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ConversationAdapter(TabMessageEnum.DEFAULT);
        topView = new SessionTopView(getContext());
        topView.setFamilyShow();
        topView.viewLove.setVisibility(View.GONE);
        adapter.addHeaderView(topView);

        emptyErrorView = new BaseEmptyErrorView(getContext());
        emptyErrorView.ivEmpty.setImageResource(R.drawable.chat_no_data_convasation);
        emptyErrorView.tvEmpty.setText(getString(R.string.chat_no_data_convasation));
        adapter.setEmptyView(emptyErrorView);
        adapter.setHeaderAndEmpty(true);

        // 一次取一页（40 条），不分页
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            mPresenter.getConvasationList(true, false);
            mPresenter.getVisitor();
            mPresenter.getJoinFamilyList();
        });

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
            // 不可见时不刷新，再次可见时会重新加载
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
        // 置顶的、系统账号的和前 strangerCount 条留在列表，其余收进“谁是舔狗”
        List<ChatConversationBean> data = new ArrayList<>();
        List<ChatConversationBean> loveList = new ArrayList<>();
        // strangerCount 不大于 0 时不收起
        boolean fold = ChatConfig.strangerCount > 0;
        int num = ChatConfig.strangerCount;
        String accountid = new SPUtil("sys_setting").getString("systembill", "");
        if (list != null) {
            for (ChatConversationBean bean : list) {
                if (bean == null) continue;
                if (!fold || bean.isTop() || StringUtil.equals(accountid, bean.getUserId())) {
                    data.add(bean);
                } else if (num > 0) {
                    num--;
                    data.add(bean);
                } else {
                    loveList.add(bean);
                }
            }
        }
        adapter.setNewData(data);
        refreshLayout.finishRefresh();
        bindLove(loveList);
        emptyErrorView.view_empty.setVisibility(View.VISIBLE);
        emptyErrorView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * “谁是舔狗”入口：第一条的内容和全部未读数，没有时隐藏
     */
    private void bindLove(List<ChatConversationBean> loveList) {
        if (loveList.isEmpty()) {
            topView.viewLove.setVisibility(View.GONE);
            return;
        }
        int unread = 0;
        for (ChatConversationBean bean : loveList) {
            unread += bean.getUnreadMessageNum();
        }
        topView.viewLove.setVisibility(View.VISIBLE);
        topView.bindLoveData(loveList.get(0), unread);
    }

    @Override
    public void getConvasationListFail(boolean isRefresh) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getVisitorSuccess(VisitorRecordBean bean) {
        if (topView != null) {
            topView.bindLookData(bean);
        }
    }

    @Override
    public void getJoinFamilyListSuccess(ChatConversationBean bean) {
        if (topView != null) {
            topView.setFamilyShow();
            topView.bindFamilyData(bean);
        }
    }
}
