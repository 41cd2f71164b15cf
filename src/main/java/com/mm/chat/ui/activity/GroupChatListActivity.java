/*
 * Shows the user's group chats. When opened with a family id, it also lets the user pick groups to
 * share that family to. On refresh the view model loads the groups, and its LiveData appends each
 * non-null result to the adapter. Confirm reads the adapter's selection and sends it to the share
 * endpoint. The activity also takes chat unread counts from EventBus for a badge, registering in
 * initView and unregistering in onDestroy.
 */
package com.mm.chat.ui.activity;

import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.chat.R;
import com.mm.chat.adpater.GroupChatListAdapter;
import com.mm.chat.databinding.ActivityGroupChatListBinding;
import com.mm.chat.ui.mvp.model.GroupChatModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.GroupChatListBean;
import com.mm.framework.data.home.event.RefreshUnReadEvent;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊列表
 */
@Route(path = ARouterConfig.Chat.GROUP_CHAT_LIST_ACTIVITY)
public class GroupChatListActivity extends MvvMBaseActivity<ActivityGroupChatListBinding, GroupChatModel> {
    /**
     * A null or empty value means plain browsing: the confirm button stays hidden and the adapter
     * is built without selection.
     */
    String familyId;

    private GroupChatListAdapter mAdapter;

    @Override
    protected GroupChatModel getViewModel() {
        return buildViewModel(GroupChatModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_chat_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBar();
        EventBus.getDefault().register(this);
        mBinding.ivBack.setOnClickListener(v -> finish());

        // The confirm button appears only when a family id was supplied, matching the flag passed
        // to the adapter below.
        mBinding.tvConfirm.setVisibility(StringUtil.isEmpty(familyId) ? View.GONE : View.VISIBLE);

        initRecyclerView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        mViewModel.getGroupList();
    }

    private void initRecyclerView() {
        mAdapter = new GroupChatListAdapter(!StringUtil.isEmpty(familyId));
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.recyclerView, mAdapter, -1);
    }

    @Override
    protected void initObserve() {
        super.initObserve();
        mViewModel.groupList.observe(this, new Observer<List<GroupChatListBean.ListBean>>() {
            @Override
            public void onChanged(List<GroupChatListBean.ListBean> listBeans) {
                // Null results are ignored, and any other list is added after the rows already
                // shown.
                if (listBeans != null) {
                    mAdapter.addDatas(listBeans);
                }
            }
        });
    }

    /**
     * Refuses an empty selection with a toast. Otherwise the selected group ids are combined with
     * a comma separator and shared in one request.
     */
    public void confirm(View view) {
        List<String> selectGroup = mAdapter.getSelectGroup();
        if (selectGroup.size() <= 0) {
            ToastUtil.showShortToastCenter("请选择至少一个群聊~");
        } else {
            sendShare(StringUtil.dataToString(selectGroup, ","));
        }
    }

    /**
     * 发送分享
     * @param groupIds
     */
    private void sendShare(String groupIds) {
        showActionLoading("分享中...");
        // Sends type "2" with group ids, whereas InviteEnterGroupActivity sends "1" with user ids.
        HttpServiceManager.getInstance().sendFamilyShare(groupIds, familyId, "2", new ReqCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                // The loading dialog is dismissed on either outcome, but only success shows a
                // toast and closes the screen.
                dismissLoading();
                ToastUtil.showShortToastCenter("分享成功~");
                finish();
            }

            @Override
            public void onFail(int code, String errorMsg) {
                dismissLoading();
            }
        });
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUnReadEvent event) {
        // Only chat message counts update the badge; other unread types are ignored.
        if (event.getUnReadType() == RefreshUnReadEvent.UnReadType.CHAT_MESSAGE) {
            int count = event.getUnReadCount();
            if (mBinding.tvMsg != null) {
                // Example: 150 shows "99+", 7 shows "7", and 0 hides the badge.
                mBinding.tvMsg.setText(count > 99 ? "99+" : "" + count);
                mBinding.tvMsg.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in initView, so the bus stops calling into a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
