/*
 * Shows the current user's stored notices in a pull-to-refresh list that is read from the local
 * notice database, and marks them read after each successful load. initView wires the back and
 * clear-all buttons and builds the adapter, empty view and listeners; initData then starts the
 * first load. Every load goes through loadData, whether it comes from a pull, a load-more or the
 * empty view's retry. loadData re-queries the whole list and either replaces it or appends the
 * part beyond what is shown. Deleting one notice by long press, or all of them through the bottom
 * pop-up, changes both the database and the adapter, and setNoDataView keeps the empty view and
 * the clear-all button in step with the adapter's contents.
 */
package com.mm.dynamic.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.dynamic.R;
import com.mm.dynamic.adapter.DynamicNoticeAdapter;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.db.dynamicNotice.DynamicNoticeBean;
import com.mm.framework.data.db.dynamicNotice.DynamicNoticeDBManager;
import com.mm.framework.data.dynamic.TrendsModel;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.widget.BaseEmptyErrorView;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.CustomPopWindow;
import com.mm.framework.widget.recyclerview.LinearLayoutManagerWrapper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * The four view fields below are assigned directly by DynamicNoticeActivity_ViewBinding from the
 * same package, so they cannot be made private.
 */
@Route(path = ARouterConfig.Dynamic.DYNAMIC_NOTICE)
public class DynamicNoticeActivity extends MichatBaseActivity {
    ImageView iv_back;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    TextView tv_right;
    private DynamicNoticeAdapter adapter;
    private BaseEmptyErrorView emptyErrorView;
    private int page = 0;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        CommonUtils.setTransparentStatus(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dynamic_notice;
    }

    @Override
    protected boolean hasTitleBar() {
        // The layout carries its own back button and right-hand action, bound as iv_back and
        // tv_right, so the base title bar is turned off.
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        //状态栏字体颜色为黑色
        BarUtils.setStatusBarLightMode(this, true);
        initAdapter();
        // The right-hand button opens a bottom pop-up asking to clear all notices. Confirm deletes
        // every notice stored for the current user and empties the list, and either button closes
        // the pop-up.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(DynamicNoticeActivity.this).inflate
                        (R.layout.app_layout_window_dynamic_notice, null);
                final TextView tv_confirm = view.findViewById(R.id.tv_confirm);
                final TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                // Size -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, so the pop-up
                // spans the screen width and is as tall as its content, and the background is
                // dimmed to 0.7 alpha while it shows.
                CustomPopWindow addView = new CustomPopWindow.PopupWindowBuilder(DynamicNoticeActivity.this)
                        .size(-1, -2)
                        .setView(view)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.7f)
                        .addClick(tv_confirm)
                        .addClick(tv_cancel)
                        .setOnClickListener(new CustomPopWindow.OnPopupWindowClickListener() {
                            @Override
                            public void click(View v, CustomPopWindow window) {
                                if (v.getId() == R.id.tv_confirm) {
                                    DynamicNoticeDBManager.getInstance().deleteUserAll(UserSession.getUserid());
                                    // Passing null leaves the adapter with no rows, so the
                                    // setNoDataView call that follows shows the empty view and
                                    // hides the clear-all button.
                                    adapter.setNewData(null);
                                    setNoDataView(true);
                                }
                                window.dissmiss();
                            }
                        }).create();
                if (addView.isShowing()) {
                    addView.dissmiss();
                }
                addView.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadData(true);
    }

    /**
     * The adapter starts with no data and is filled by loadData. setHeaderAndEmpty lets the empty
     * view appear together with any header, and the empty view's retry runs a refresh load.
     */
    private void initAdapter() {
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(manager);
        adapter = new DynamicNoticeAdapter(R.layout.app_item_dynamic_notifaction, null);

        emptyErrorView = new BaseEmptyErrorView(this);
        emptyErrorView.setOnEmptyErrorClickener(new BaseEmptyErrorView.OnEmptyErrorClickener() {
            @Override
            public void errorClick() {
                loadData(true);
            }
        });
        emptyErrorView.setEmptyView(R.drawable.ic_trend_follow_empty, DimenUtil.dp2px(this, 64), DimenUtil.dp2px(this, 64),
                DimenUtil.dp2px(this, 80), "暂时还没有互动哦");
        emptyErrorView.setEmptyText("试试下拉刷新");
        adapter.setEmptyView(emptyErrorView);
        adapter.setHeaderAndEmpty(true);
        adapter.notifyHeadCount();

        recyclerView.setAdapter(adapter);

        // Pull-down reloads from scratch and pull-up asks for more; both go through loadData and
        // differ only in the refresh flag.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<DynamicNoticeBean> dynamicNoticeBeans = adapter.getData();
                // The bounds check drops a stale position, for example a tap that arrives after
                // the list has shrunk. Only notices whose dynamic type is 1 open a detail page;
                // all others do nothing.
                if (dynamicNoticeBeans != null && dynamicNoticeBeans.size() - 1 >= position && position >= 0) {
                    DynamicNoticeBean item = dynamicNoticeBeans.get(position);
                    if (item == null) {
                        return;
                    }
                    if (item.getDynamicType() == 1) {
                        startDynamicDetail(item.getDynamicId());
                    }
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<DynamicNoticeBean> dynamicNoticeBeans = adapter.getData();
                if (dynamicNoticeBeans != null && dynamicNoticeBeans.size() - 1 >= position && position >= 0) {
                    final DynamicNoticeBean item = dynamicNoticeBeans.get(position);
                    if (item == null) {
                        return false;
                    }
                    // The row position is captured when the long press happens, and the database
                    // row is removed by its own db id rather than by position. Returning true
                    // consumes the long press, so no ordinary click follows it.
                    ConfirmDialog confirmDialog = new ConfirmDialog.Builder(DynamicNoticeActivity.this)
                            .content("是否删除该通知").isSingle(true).right("删除", dialog -> {
                                DynamicNoticeDBManager.getInstance().delete(item.getDbId());
                                adapter.remove(position);
                                adapter.notifyDataSetChanged();
                                setNoDataView(true);
                            }).build();
                    confirmDialog.show();
                    return true;
                }
                return false;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<DynamicNoticeBean> dynamicNoticeBeans = adapter.getData();
                // The same stale-position guard applies here. Only a tap on the avatar view
                // reacts, by opening that user's profile.
                if (dynamicNoticeBeans == null || dynamicNoticeBeans.size() - 1 < position || position < 0) {
                    return;
                }
                DynamicNoticeBean msg = dynamicNoticeBeans.get(position);
                if (view.getId() == R.id.iv_head) {
                    //点击头像
                    RouterUtil.Mine.navUserInfoDetail(msg.getUserId());
                }
            }

        });
    }

    /**
     * Fetches the full post by id from the server and navigates only when a non-null model comes
     * back. A failed request is ignored, so the tap then has no visible effect.
     */
    private void startDynamicDetail(String id) {
        HttpServiceManager.getInstance().getTrendsDetail(id, new ReqCallback<TrendsModel>() {
            @Override
            public void onSuccess(TrendsModel data) {
                if (data != null) {
                    RouterUtil.Dynamic.navDetail(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Every call queries all of the current user's notices at once. The refresh flag only decides
     * whether the result replaces the list or extends it.
     */
    private void loadData(boolean refresh) {
        page = refresh ? 0 : (page + 1);
        DynamicNoticeDBManager.getInstance().queryAsyncReverseList(UserSession.getUserid(), new ReqCallback<List<DynamicNoticeBean>>() {

            @Override
            public void onSuccess(List<DynamicNoticeBean> result) {
                // A refresh replaces the list, even with null or an empty result. The query returns
                // every notice, so a load-more appends only those past the shown ones; otherwise the
                // footer is switched to "no more data".
                if (refresh) {
                    adapter.setNewData(result);
                    refreshLayout.finishRefresh();
                } else {
                    if (result != null && result.size() > adapter.getData().size()) {
                        // With 20 rows shown and 25 returned, subList(20, 25) appends the last
                        // five rows.
                        adapter.addData(result.subList(adapter.getData().size(), result.size()));
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }

                setNoDataView(true);
                // After every successful load, load-more included, all of the user's notices are
                // marked read.
                DynamicNoticeDBManager.getInstance().updateNoticesRead(UserSession.getUserid());
            }

            @Override
            public void onFail(int errno, String error) {
                // On failure the list is left as it was; only the spinner that was running is
                // stopped, and visibility is recomputed.
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }

                setNoDataView(false);
            }
        });
    }


    /**
     * Visibility depends only on whether the adapter holds data. When it is empty, the empty view
     * shows and the clear-all button is hidden. INVISIBLE rather than GONE keeps the button's
     * space in the header.
     */
    private void setNoDataView(boolean success) {
        boolean hasDatas = adapter.getData() != null && adapter.getData().size() > 0;
        emptyErrorView.view_empty.setVisibility(hasDatas ? View.GONE : View.VISIBLE);
        adapter.getEmptyView().setVisibility(hasDatas ? View.GONE : View.VISIBLE);
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.INVISIBLE);
        }
    }
}
