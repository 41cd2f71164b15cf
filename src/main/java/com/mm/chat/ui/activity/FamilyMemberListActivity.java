/*
 * Lists a family's members page by page, with keyword search, and lets the viewer change a
 * member's role or remove them. Refresh and load-more both call getList with the base class's page
 * counter. The first page replaces the adapter's rows and later pages append to them. Tapping a
 * row's more control fetches that user's allowed actions and shows them as a bottom menu. Choosing
 * one calls the role or kick request and updates only that row. In choose mode, tapping another
 * member posts that member on EventBus and closes the screen.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.adpater.MemberListAdapter;
import com.mm.chat.databinding.ActivityFamilyMemberListBinding;
import com.mm.chat.ui.mvp.model.FamilySquareModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.MemberListBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.dialog.BottomMenuDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = ARouterConfig.Chat.FAMILY_MEMBER_LIST)
public class FamilyMemberListActivity extends MvvMBaseActivity<ActivityFamilyMemberListBinding, FamilySquareModel> {
    boolean isChooseUser;
    String familyId;
    private MemberListAdapter adapter;
    /**
     * Holds the last user whose more control was tapped. showMenuDialog drops replies for any
     * other user, so a slow reply to an earlier tap can't open its menu.
     */
    private String clickUserId = "";
    /**
     * Null until the first search. It is sent with every page request, so load-more stays inside
     * the current search.
     */
    String keyword;

    @Override
    protected FamilySquareModel getViewModel() {
        return null;
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("家族成员列表");
        setStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_member_list;
    }


    @Override
    protected void initView() {
        super.initView();
        initRecyclerView();
        mBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key acts. It hides the keyboard, stores the text as keyword and
                // asks the refresh layout to reload the list with it. Other actions return false,
                // so the system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(v.getContext().INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    keyword = v.getText().toString();
                    mRefreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    private void initRecyclerView() {
        adapter = new MemberListAdapter(mContext);
        adapter.setChooseUser(isChooseUser);
        // Row taps reach onItemClick, which acts only in choose mode.
        adapter.setOnitemClickLintener(this::onItemClick);
        adapter.setOnClickMoreListener(new MemberListAdapter.OnClickMoreListener() {
            @Override
            public void onClickMore(String userid, int position) {
                // Recorded before the request so the reply can be checked against the latest tap.
                clickUserId = userid;
                showLoading("");
                HttpServiceManager.getInstance().getUserPowerSetList(userid, new ReqCallback<List<MemberListBean.ListBean.PowerBean>>() {

                    @Override
                    public void onSuccess(List<MemberListBean.ListBean.PowerBean> response) {
                        showMenuDialog(userid, response, position);
                        dismissLoading();
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        dismissLoading();
                    }
                });
            }
        });
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.recyclerView, adapter, -1);
    }

    private void showMenuDialog(String userid, List<MemberListBean.ListBean.PowerBean> list, int position) {
        // Also skips an empty or null action list, so no empty menu is shown.
        if (!StringUtil.equals(userid, clickUserId) || list == null || list.size() == 0) {
            return;
        }
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder(mContext);
        for (MemberListBean.ListBean.PowerBean item : list) {
            // Each menu entry keeps its own PowerBean and the row position from when the menu was
            // opened.
            builder.addMenuItem(item.getMsg(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onClickItemMenu(item.getType(), item.getValue(), item.getName(), position);
                }
            });
        }
        builder.build().show();

    }

    private void onClickItemMenu(String type, String value, String name, int postion) {
        MemberListBean.ListBean item = adapter.getItem(postion);
        // Type "99" removes the member. Every other type, "1" and "2" included, sends value as the
        // new role.
        if (StringUtil.equals("1", type)) {
            setUserRole(item, value, name, postion);
        } else if (StringUtil.equals("2", type)) {
            setUserRole(item, value, name, postion);
        } else if (StringUtil.equals("99", type)) {
            kickFamily(item.getUserid(), postion);
        } else {
            setUserRole(item, value, name, postion);
        }
    }

    private void setUserRole(MemberListBean.ListBean item, String value, String name, int postion) {
        showActionLoading("");
        // On success only the local row is patched with the new role and name and redrawn; the
        // list is not fetched again.
        HttpServiceManager.getInstance().setFamilySetrole(familyId, item.getUserid(), value, new ReqCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                item.setRole(value);
                item.setRoleName(name);
                adapter.notifyItemChanged(postion);
                dismissLoading();
            }

            @Override
            public void onFail(int errCode, String message) {
                dismissLoading();
            }
        });
    }

    private void kickFamily(String userId, int postion) {
        showActionLoading("");
        HttpServiceManager.getInstance().kichFamily(familyId, userId, new ReqCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                // Drops the row at the position captured when the menu was opened.
                adapter.removeItem(postion);
                dismissLoading();
            }

            @Override
            public void onFail(int errCode, String message) {
                dismissLoading();
            }
        });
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

    private void getList() {
        showActionLoading("获取成员列表...");
        HttpServiceManager.getInstance().getFamilyMemberList(page, familyId, keyword, new ReqCallback<MemberListBean>() {

            @Override
            public void onSuccess(MemberListBean response) {
                dismissLoading();
                // A null list on the first page clears the rows, and a count of 0 goes to
                // requestSuccess. A first page of 20 members replaces the rows and reports 20.
                if (response.getList() == null) {
                    if (page == getDefaultPageIndex()) {
                        adapter.setDatas(new ArrayList<>());
                    }
                    requestSuccess(0);
                } else {
                    if (page == getDefaultPageIndex()) {
                        adapter.setDatas(response.getList());
                    } else {
                        adapter.addDatas(response.getList());
                    }
                    requestSuccess(response.getList().size());
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                dismissLoading();
                // Tells the base class the load failed; the rows already shown stay as they are.
                refreshFailed();
            }
        });
    }

    public void onItemClick(int position) {
        MemberListBean.ListBean item = adapter.getItem(position);
        // Tapping your own row does nothing, and so does any tap outside choose mode.
        boolean isSelfUserId = StringUtil.equals(item.getUserid(), UserSession.getUserid());
        if (isChooseUser && !isSelfUserId) {
            EventBus.getDefault().post(item);
            finish();
        }
    }
}
