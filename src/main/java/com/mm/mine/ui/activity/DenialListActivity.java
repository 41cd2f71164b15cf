/*
 * Pages through the blocked-user list: pull-to-refresh rewinds the shared request parameter and
 * replaces the adapter data, while load-more reuses the cursor left by the last success and
 * appends. The same param object is both the outgoing query and the cursor updated in each success
 * callback. Tapping a row opens that user's profile; tapping the row's button removes the block,
 * posts a DenialEvent and drops the row locally.
 */
package com.mm.mine.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.personal.AllListInfo;
import com.mm.framework.data.personal.DenialListReqParam;
import com.mm.framework.data.personal.event.DenialEvent;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.CircleImageView;
import com.mm.mine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 黑名单：分页列出拉黑的用户，点“移除”解除拉黑，点头像进个人详情
 */
public class DenialListActivity extends MichatBaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<AllListInfo, BaseViewHolder> adapter;
    /**
     * 下一页的请求参数，pagenum 从 0 开始，lasttime 取上一页返回的
     */
    private DenialListReqParam param = new DenialListReqParam();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_denial_list;
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("黑名单", R.color.base_color_333333);
    }

    @Override
    protected void initView() {
        setStatusBar();
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new BaseQuickAdapter<AllListInfo, BaseViewHolder>(R.layout.item_denial) {
            @Override
            protected void convert(BaseViewHolder helper, AllListInfo item) {
                ((CircleImageView) helper.getView(R.id.iv_head)).loadHead(item.headpho);
                helper.setText(R.id.tv_name, StringUtil.show(item.nickname));
                // Registers tv_btn as a child click target, so its taps reach the child-click
                // listener below rather than the row click.
                helper.addOnClickListener(R.id.tv_btn);
            }
        };
        // The row's item is read at tap time, so the position must still match the current adapter
        // data.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> RouterUtil.Mine.navUserInfoDetail(adapter.getItem(position).userid));
        // Any registered child view in the row, only tv_btn here, triggers the unblock request for
        // that position.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> revertDenial(position));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Pull-down reloads from the first page; pull-up asks for the next page using the cursor
        // kept in param.
        refreshLayout.setOnRefreshListener(layout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(layout -> loadData(false));
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    /**
     * Both paths send the same param object; a refresh first rewinds it to pagenum 0 and lasttime
     * 0 so the list starts over.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            param.pagenum = 0;
            param.lasttime = 0;
        }
        RouterUtil.Call.getProvider().getDenialList(param, new ReqCallback<DenialListReqParam>() {
            @Override
            public void onSuccess(DenialListReqParam result) {
                // The cursor advances only on success, so a failed page is requested again with
                // the same pagenum and lasttime. For example a refresh leaves pagenum at 1, and
                // the next load-more sends 1 and then moves it to 2.
                param.pagenum++;
                param.lasttime = result.lasttime;
                // A refresh replaces the list even when the returned page is empty or null, and
                // only ends the refresh indicator.
                if (isRefresh) {
                    adapter.setNewData(result.dataList);
                    refreshLayout.finishRefresh();
                } else if (result.dataList != null && result.dataList.size() > 0) {
                    adapter.addData(result.dataList);
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Stops whichever indicator this request started, so the layout does not stay in a
                // loading state.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * 移除黑名单，成功后从列表去掉并通知其他页面
     */
    private void revertDenial(int position) {
        // getItem gives null for a position outside the data, in which case no request is sent.
        AllListInfo item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        RouterUtil.Call.getProvider().revertDenial(item.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Posted on the default EventBus with this user id and false, so other listening
                // screens can update their state.
                EventBus.getDefault().post(new DenialEvent(item.userid, false));
                // The index is looked up again instead of reusing position, because the list may
                // have shifted while the request was in flight.
                adapter.remove(adapter.getData().indexOf(item));
                ToastUtil.showShortToastCenter("已取消~");
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }
}
