/*
 * Shows the verification items in a pull-to-refresh list. Every load calls the presenter's
 * getAttestationCenter: on resume, on pull-to-refresh, and from the error view's retry button. The
 * presenter answers through getAttestationCenterSuccess or getAttestationCenterFail. Both
 * callbacks update the empty/error panel through setNoDataView and stop the refresh spinner.
 * Tapping an item's state label opens its URL unless the item is under review or already approved.
 */
package com.mm.mine.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.user.AttestationBean;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.widget.BaseEmptyErrorView;
import com.mm.mine.R;
import com.mm.mine.adapter.AuthCenterAdapter;
import com.mm.mine.ui.mvp.contract.IAuthCenterContract;
import com.mm.mine.ui.mvp.presenter.AuthCenterPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

@Route(path = ARouterConfig.Mine.AUTHENTICATION_CENTER)
public class AuthenticationCenterActivity extends MichatBaseActivity<IAuthCenterContract.IAuthCenterView, IAuthCenterContract.IAuthCenterPresenter>
        implements IAuthCenterContract.IAuthCenterView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private AuthCenterAdapter adapter;
    private BaseEmptyErrorView emptyErrorView;

    @Override
    public IAuthCenterContract.IAuthCenterPresenter createPresenter() {
        return new AuthCenterPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_authencation_center;
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setPadding(CommonUtils.dp2px(16f), 0, CommonUtils.dp2px(20f), 0);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("认证中心", R.color.base_color_000000);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initView() {
        setStatusBar();
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The spinner started here is stopped in both presenter callbacks.
        refreshLayout.setOnRefreshListener(layout -> mPresenter.getAttestationCenter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the front, including after coming back from a
        // page opened from an item.
        mPresenter.getAttestationCenter();
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        emptyErrorView = new BaseEmptyErrorView(this);
        emptyErrorView.rb_error.setOnClickListener(v -> mPresenter.getAttestationCenter());
        adapter = new AuthCenterAdapter();
        adapter.setEmptyView(emptyErrorView);
        // Lets the empty view be shown together with any header.
        adapter.setHeaderAndEmpty(true);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_state) {
                    List<AttestationBean> allData = adapter.getData();
                    // Guards against stale positions; for example with 3 items, position 3 gives 2
                    // < 3 and returns.
                    if (allData == null || position < 0 || allData.size() - 1 < position) {
                        return;
                    }
                    AttestationBean bean = allData.get(position);
                    AttestationBean.AuthState authState = AttestationBean.AuthState.parseState(bean.getStatus());
                    if (authState == AttestationBean.AuthState.ING || authState == AttestationBean.AuthState.SUCCESS) {
                        return;//正在审核或者成功就不跳转
                    }
                    PaseJsonData.parseWebViewTag(bean.getUrl(), mContext);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void getAttestationCenterSuccess(List<AttestationBean> result) {
        adapter.setNewData(result);
        setNoDataView(true);
        refreshLayout.finishRefresh();
    }

    @Override
    public void getAttestationCenterFail(int errCode, String errMsg) {
        setNoDataView(false);
        refreshLayout.finishRefresh();
    }


    /**
     * isSuccess chooses between the inner empty and error views. The whole panel is shown only
     * when the adapter holds no data. For example, a success with 0 items shows the empty message.
     * A failure while 5 earlier items are still in the adapter hides the panel, because the
     * failure path does not clear the data.
     */
    private void setNoDataView(boolean isSuccess) {
        int dataSize = 0;
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            dataSize = adapter.getData().size();
        }
        emptyErrorView.view_empty.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        emptyErrorView.view_error.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        adapter.getEmptyView().setVisibility(dataSize > 0 ? View.GONE : View.VISIBLE);
    }
}
