/*
 * Shows a paged blacklist for one family group and lets the user remove entries. The groupid
 * injected from the intent scopes the list and removal requests. refreshData and loadMoreData both
 * call getList with the inherited page counter; the first page, index 0, replaces the rows and
 * later pages append. Tapping a row's delete control calls the server and, on success, drops that
 * user's row locally without reloading.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import com.mm.chat.R;
import com.mm.chat.databinding.ActFamilyBlackListBinding;
import com.mm.framework.base.BaseViewModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.GroupBlackBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.SexAgeView;
import com.mm.framework.widget.adapter.QuickAdapter;

/*
*
* 家族黑名单列表
* */
@Route(path = ARouterConfig.Chat.FAMILY_BLACK_LIST)
public class FamilyBlackListActivity extends MvvMBaseActivity<ActFamilyBlackListBinding, BaseViewModel> {
    /**
     * Group whose blacklist is shown. It is package-private so the injector in this package can
     * set it from the "id" extra.
     */
    String groupid;
    private QuickAdapter<GroupBlackBean.ListBean> mAdapter;

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("黑名单");
        setStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_family_black_list;
    }

    @Override
    protected void initView() {
        super.initView();
        initRecycler();
    }

    private void initRecycler() {
        mAdapter = new QuickAdapter<GroupBlackBean.ListBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_group_black;
            }

            @Override
            public void convert(VH holder, GroupBlackBean.ListBean data, int position) {
                // Binds avatar, nickname, memo text and the sex/age badge. The delete listener is
                // reattached on every bind, so a recycled view always removes the item it
                // currently shows.
                GlideUtils.load((ImageView) holder.getView(R.id.iv_head), data.getHeadpho());
                holder.setText(R.id.tv_nickname, StringUtil.show(data.getNickname()));
                holder.setText(R.id.tv_subtitle, StringUtil.show(data.getMemotext()));
                ((SexAgeView) holder.getView(R.id.sexAgeView)).setSexAge(data.getGender(), data.getAge());
                holder.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delBlackItem(data.getUserid());
                    }
                });
            }
        };
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.recyclerView, mAdapter, -1);

    }

    /*
     * 移除黑名单
     * */
    private void delBlackItem(final String touserid) {
        showLoading("");
        // The "family" argument is sent alongside the group id. Failure only closes the dialog,
        // leaving the row in place with no message.
        HttpServiceManager.getInstance().removeGroupBlack(groupid, touserid, "family", new ReqCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                updateList(touserid);
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
            }
        });
    }

    /*
     * 移除黑名单更新列表
     * */
    private void updateList(String userId) {
        // Removes only the first row whose userid matches, then stops. If none match, e.g. the
        // list was reloaded meanwhile, the rows stay unchanged.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                if (StringUtil.equals(userId, mAdapter.getItem(i).getUserid())) {
                    mAdapter.removeItem(i);
                    return;
                }
            }
        }
    }

    private void getList(final int page) {
        HttpServiceManager.getInstance().getGroupBlackList(page, groupid, new ReqCallback<GroupBlackBean>() {
            @Override
            public void onSuccess(GroupBlackBean data) {
                // A null or empty response reports zero items; on the first page it clears the
                // rows, on later pages it leaves the current rows in place.
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    if (page == getDefaultPageIndex()) {
                        mAdapter.setDatas(data.getList());
                    } else {
                        mAdapter.addDatas(data.getList());
                    }
                    // The base paging logic receives the number of rows in this page.
                    requestSuccess(data.getList().size());
                } else {
                    if (page == getDefaultPageIndex()) {
                        mAdapter.setDatas(new ArrayList<GroupBlackBean.ListBean>());
                    }
                    requestSuccess(0);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure keeps the current rows and only reports the request as failed.
                refreshFailed();
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        getList(page);
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
        getList(page);
    }

    @Override
    public int getDefaultPageIndex() {
        // Paging starts at 0, so getList(0) is the call that replaces the rows rather than
        // appending to them.
        return 0;
    }

    @Override
    protected BaseViewModel getViewModel() {
        // No view model is used; requests go straight through HttpServiceManager.
        return null;
    }
}
