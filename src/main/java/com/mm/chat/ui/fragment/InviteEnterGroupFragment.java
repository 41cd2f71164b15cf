/*
 * Lists contacts with checkboxes so the user can choose whom to invite, and getSelectList returns
 * the user ids of the checked rows. The "type" argument picks the source. For "最近聊天" it reads
 * one-to-one IM conversations and drops the system accounts. For "好友" and "粉丝" it loads pages from
 * the server through a shared callback. The two sources use separate adapters: mAdapter holds
 * server rows, and conversationAdapter is rebuilt on each conversation load. getSelectList reads
 * whichever adapter matches the type.
 */
package com.mm.chat.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.mm.chat.R;
import com.mm.chat.databinding.FragmentInviteEnterGroupBinding;
import com.mm.chat.ui.mvp.model.InviteEnterGroupModel;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.MvvMBaseFragment;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.InitParamBean;
import com.mm.framework.data.user.RelationListBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.SexAgeView;
import com.mm.framework.widget.adapter.QuickAdapter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InviteEnterGroupFragment extends MvvMBaseFragment<FragmentInviteEnterGroupBinding, InviteEnterGroupModel> {



    /**
     * The fragment must be built through this factory, because initView reads "type" from the
     * arguments.
     */
    public static InviteEnterGroupFragment getInstance(String type) {
        InviteEnterGroupFragment inviteEnterGroupFragment = new InviteEnterGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        inviteEnterGroupFragment.setArguments(bundle);
        return inviteEnterGroupFragment;
    }

    private QuickAdapter<Wrapper> conversationAdapter;

    @Override
    protected InviteEnterGroupModel getViewModel() {
        return buildViewModel(InviteEnterGroupModel.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_invite_enter_group;
    }


    private QuickAdapter<RelationListBean.ListBean> mAdapter;
    String type;

    @Override
    protected void initView() {
        super.initView();
        type = getArguments().getString("type");
        initRecyclerView();
        // Load more is turned off for the conversation tab, since getC2CConvasationList ignores
        // page and builds a new adapter on every load.
        if (StringUtil.equals(type, "最近聊天")) {
            mRefreshLayout.setEnableLoadMore(false);
        }

    }

    private void initRecyclerView() {
        mAdapter = new QuickAdapter<RelationListBean.ListBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_mail_list;
            }

            @Override
            public void convert(VH holder, final RelationListBean.ListBean data, int position) {
                final String gender = data.getGender();
                // A gender of "2" is passed to SexAgeView as true; any other value, including
                // null, is passed as false.
                final boolean isBoy = StringUtil.equals(gender, "2");
                holder.setVisibility(R.id.cb_select, View.VISIBLE);
                CheckBox view = (CheckBox) holder.getView(R.id.cb_select);
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        data.isSelected = isChecked;
                    }
                });
                view.setChecked(data.isSelected);
                holder.setText(R.id.item_tv_nickname, StringUtil.show(data.getNickname()));
                ((SexAgeView) holder.getView(R.id.item_sexAgeView)).setSexAge(isBoy, data.getAge());
                GlideUtils.load((ImageView) holder.getView(R.id.item_iv), data.getHeadpho());

            }
        };
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.recyclerView, mAdapter, -1);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        getList();
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
        getList();
    }

    /**
     * A type that matches none of the three tabs sends no request at all.
     */
    private void getList() {
        if (StringUtil.equals(type, "最近聊天")) {
            getC2CConvasationList();
        } else if (StringUtil.equals(type, "好友")) {
            HttpServiceManager.getInstance().friendList(false, page, true, reqCallback);
        } else if (StringUtil.equals(type, "粉丝")) {
            HttpServiceManager.getInstance().fansList(page, reqCallback);
        }
    }

    private void getC2CConvasationList() {
        TecentIMService.getInstance().getConvasationListByType(1, 50, new V2TIMSendCallback<List<V2TIMConversation>>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(List<V2TIMConversation> data) {
                SPUtil spUtil = new SPUtil("sys_setting");
                String systemBill = spUtil.getString("systembill", "");
                String systemUser = "";
                InitParamBean cache = InitParamBean.getCache();
                if (cache != null) {
                    InitParamBean.ConfigBean config = cache.getConfig();
                    if (config != null) {
                        systemUser = config.getSystemUser();
                    }
                }
                Iterator<V2TIMConversation> it = data.iterator();
                while (it.hasNext()) {
                    V2TIMConversation value = it.next();
                    if (StringUtil.equals(value.getUserID(), systemBill)) {
                        it.remove();
                    } else if (StringUtil.equals(value.getUserID(), systemUser)) {
                        it.remove();
                    }
                }
                requestSuccess(data.size());
                setNewAdapter(data);
            }

            @Override
            public void onError(int code, String desc) {
                requestFailed();

            }

        });
    }

    /**
     * Each call makes a new adapter and sets it on the RecyclerView, which replaces the one that
     * held mAdapter. Checkbox choices from an earlier load are lost, because every Wrapper starts
     * unselected.
     */
    private void setNewAdapter(List<V2TIMConversation> data) {
        List<Wrapper> streams = new ArrayList<>();
        SPUtil spUtil = new SPUtil("sys_setting");
        String systemBill = spUtil.getString("systembill", "");
        for (V2TIMConversation item : data) {
            if (!StringUtil.equals(item.getUserID(), systemBill)) {
                streams.add(new Wrapper(item));
            }
        }
        conversationAdapter = new QuickAdapter<Wrapper>(streams) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_mail_list;
            }

            @Override
            public void convert(VH holder, final Wrapper data, int position) {
                holder.setVisibility(R.id.cb_select, View.VISIBLE);
                holder.setVisibility(R.id.item_sexAgeView, View.GONE);
                CheckBox view = (CheckBox) holder.getView(R.id.cb_select);
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        data.isSelected = isChecked;
                    }
                });
                view.setChecked(data.isSelected);
                holder.setText(R.id.item_tv_nickname, StringUtil.show(data.item.getShowName()));
                GlideUtils.load((ImageView) holder.getView(R.id.item_iv), data.item.getFaceUrl());

            }

        };
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.recyclerView, conversationAdapter, -1);
    }

    @Override
    public int getDefaultPageIndex() {
        return 0;
    }

    /**
     * Returns an empty list when nothing is checked. For the conversation tab it also returns an
     * empty list when no conversation load has succeeded yet, so conversationAdapter is still
     * null.
     */
    public List<String> getSelectList() {
        List<String> list = new ArrayList<>();
        if (StringUtil.equals(type, "最近聊天")) {
            List<Wrapper> datas = conversationAdapter != null ? conversationAdapter.getDatas() : new ArrayList<Wrapper>();
            for (Wrapper data : datas) {
                if (data.isSelected) {
                    list.add(data.item.getUserID());
                }
            }
        } else {
            List<RelationListBean.ListBean> datas = mAdapter.getDatas();
            for (RelationListBean.ListBean data : datas) {
                if (data.isSelected) {
                    list.add(data.getUserid());
                }
            }
        }
        return list;
    }

    /**
     * Pairs an IM conversation with the row's checkbox state, since the conversation object has no
     * field for it.
     */
    class Wrapper {
        private V2TIMConversation item;
        boolean isSelected;

        Wrapper(V2TIMConversation item) {
            this.item = item;
        }
    }

    private ReqCallback<List<RelationListBean.ListBean>> reqCallback = new ReqCallback<List<RelationListBean.ListBean>>() {

        @Override
        public void onSuccess(List<RelationListBean.ListBean> listBeanList) {
            // A refresh replaces the rows and any later page is appended. The friend and fan
            // requests both report here.
            if (isRefresh()) {
                mAdapter.setDatas(listBeanList);
            } else {
                mAdapter.addDatas(listBeanList);
            }
            requestSuccess(listBeanList.size());
        }

        @Override
        public void onFail(int errCode, String errMsg) {
            requestFailed();
        }
    };

}
