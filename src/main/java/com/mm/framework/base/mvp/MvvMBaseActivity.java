/*
 * Builds a DataBinding screen with an optional title bar and a ViewModel, plus paging through a
 * SmartRefreshLayout found in the layout. onCreate calls beforeCreate and then super.onCreate,
 * inflates the binding (under a TitleBarView when hasTitleBar is true) and injects route
 * arguments. It then gets the ViewModel and observes its loading and request-success LiveData,
 * wires the refresh layout, runs the setup hooks and finally starts a refresh. Paging state lives
 * in page: refreshData resets it and calls requestData, loadMoreData advances it, and
 * requestSuccess or refreshFailed close the refresh layout, stepping page back after a failure.
 * Helpers cover toasts, runtime permissions, status bar styling and padding.
 */
package com.mm.framework.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.mm.framework.R;
import com.mm.framework.base.BaseHintActivity;
import com.mm.framework.base.BaseViewModel;
import com.mm.framework.base.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * DataBinding + ViewModel 页面基类
 * onCreate 顺序：beforeCreate → 布局（可带标题栏） → 路由参数注入 → getViewModel → initView → initTopTitleBar
 * → initObserve → initData → initListener → isAutoRefresh 时刷新
 * 布局里 id 为 mRefreshLayout 的 SmartRefreshLayout 下拉调用 refreshData，上拉调用 loadMoreData，page 为当前页
 *
 * @param <DB> 布局的 Binding
 * @param <VM> ViewModel
 */
public abstract class MvvMBaseActivity<DB extends ViewDataBinding, VM extends BaseViewModel> extends BaseHintActivity
        implements TitleBarView.TitleBarCall {
    protected String TAG = getClass().getSimpleName();

    protected Context mContext;
    protected DB mBinding;
    protected VM mViewModel;
    // hasTitleBar() 为 false 时为 null
    protected TitleBarView titleBar;
    // 布局里没有 mRefreshLayout 时为 null
    protected SmartRefreshLayout mRefreshLayout;
    // 当前页
    protected int page;

    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // mContext is still null during beforeCreate, so overrides there should use this.
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        mContext = this;
        // Set before any hook runs, so initView and initData already see the first page.
        page = getDefaultPageIndex();
        if (hasTitleBar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            titleBar = new TitleBarView(this);
            titleBar.setTitleBarCall(this);
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Inflated against root without attaching, then added with height 0 and weight 1 so it
            // fills the height below the title bar.
            mBinding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), root, false);
            root.addView(mBinding.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        } else {
            // Inflates the layout, sets it as the content view and returns its binding in one
            // step.
            mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        }
        mBinding.setLifecycleOwner(this);
        // Injection comes before getViewModel and the hooks, so injected route fields are usable
        // in all of them.
        ARouter.getInstance().inject(this);

        mViewModel = getViewModel();
        if (mViewModel != null) {
            // A null message hides the loading dialog; any other value shows it. These base
            // observers are registered before the subclass's initObserve runs.
            mViewModel.getLoading().observe(this, message -> {
                if (message == null) {
                    dismissLoading();
                } else {
                    showLoading(message);
                }
            });
            mViewModel.getRequestSuccess().observe(this, success -> {
                // Only an explicit false counts as failure; true and null are ignored.
                if (success != null && !success) {
                    refreshFailed();
                }
            });
        }

        // Searched only inside the binding root; a view with this id that is not a
        // SmartRefreshLayout causes a ClassCastException here.
        mRefreshLayout = mBinding.getRoot().findViewById(R.id.mRefreshLayout);
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
            mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        }

        initView();
        initTopTitleBar();
        initObserve();
        initData();
        initListener();

        // Runs after every hook. With a refresh layout, autoRefresh fires its listener and so
        // refreshData; without one, refreshData is called directly. Either path ends in
        // requestData.
        if (isAutoRefresh()) {
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            } else {
                refreshData();
            }
        }
    }

    /**
     * 页面布局（DataBinding 布局）
     */
    protected abstract int getLayoutId();

    /**
     * 页面的 ViewModel，一般为 buildViewModel(X.class)，可为 null
     */
    protected abstract VM getViewModel();

    /**
     * 创建（或取回）本页面的 ViewModel
     */
    protected <T extends ViewModel> T buildViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    /**
     * super.onCreate 之前调用
     */
    protected void beforeCreate(Bundle savedInstanceState) {
    }

    /**
     * 是否有标题栏
     */
    protected boolean hasTitleBar() {
        return true;
    }

    protected void initView() {
    }

    /**
     * 标题栏设置
     */
    protected void initTopTitleBar() {
    }

    /**
     * 观察 ViewModel 的数据
     */
    protected void initObserve() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * 打开页面时是否刷新（有 mRefreshLayout 时 autoRefresh，否则直接 refreshData）
     */
    public boolean isAutoRefresh() {
        return true;
    }

    /**
     * 第一页的页码
     */
    public int getDefaultPageIndex() {
        return 1;
    }

    /**
     * 请求数据
     */
    protected void requestData() {
    }

    /**
     * 刷新：回到第一页
     */
    protected void refreshData() {
        page = getDefaultPageIndex();
        // Unlike the fragment base, refreshing here calls requestData itself, so subclasses put
        // the request in requestData.
        requestData();
    }

    /**
     * 加载更多：下一页
     */
    protected void loadMoreData() {
        // Only advances page; the request for the new page is left to an override.
        page++;
    }

    /**
     * 一页数据请求成功，size 为这一页的条数，0 时没有更多
     */
    protected void requestSuccess(int size) {
        // Without a refresh layout there is nothing to finish; this class has no empty view to
        // update either.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        if (size == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 请求失败：结束刷新/加载，加载更多失败时页码退回
     */
    protected void refreshFailed() {
        // Example: load-more moved page from 2 to 3 and failed, so page returns to 2; at the first
        // page it is not decremented.
        if (page > getDefaultPageIndex()) {
            page--;
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 标题栏左边按钮，默认关闭页面
     */
    @Override
    public void left_1_click(boolean isLeft) {
        finish();
    }

    /**
     * 标题栏右边按钮
     */
    @Override
    public void right_1_click() {
    }

    /**
     * 操作中的加载框
     */
    public void showActionLoading(String message) {
        showLoading(message);
    }

    public void showShortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        // The caller's target type picks T; a view of another type throws ClassCastException where
        // the result is assigned.
        return (T) findViewById(id);
    }

    public RxPermissions getRxPermissions() {
        // Created on first use and then reused for later permission requests.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    /**
     * 白色状态栏，深色文字
     */
    public void setStatusBar() {
        setStatusBar(getResources().getColor(android.R.color.white), true);
    }

    public void setStatusBar(int color, boolean darkFont) {
        // fitsSystemWindows(true) keeps content below the status bar, and init applies the chain.
        ImmersionBar.with(this).statusBarColorInt(color).statusBarDarkFont(darkFont).fitsSystemWindows(true).init();
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public void setTransparentStatusBar() {
        // No fitsSystemWindows here, so pair it with distanceStatusBar on the top view to keep
        // that view clear of the status bar.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    /**
     * view 顶部留出状态栏的高度
     */
    public void distanceStatusBar(View view) {
        // Adds to the existing top padding, so calling it twice on the same view adds the height
        // twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + ImmersionBar.getStatusBarHeight(this),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
