/*
 * A paged list fragment built on DataBinding and a ViewModel. onCreateView puts the binding root
 * and a hidden empty view in a FrameLayout inside a SmartRefreshLayout, whose pull-down and
 * load-more gestures call refreshData and loadMoreData. onViewCreated ties the binding to the view
 * lifecycle, gets the ViewModel, observes its loading and request-success LiveData, runs initView
 * and initObserve, then starts a refresh. Subclasses request the page given by page and isRefresh
 * and report the result with requestSuccess(size) or refreshFailed, which close the refresh or
 * load state and update the empty view and page.
 */
package com.mm.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.mm.framework.widget.BaseEmptyErrorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * DataBinding + ViewModel 分页 Fragment 基类
 * 布局外包一层 SmartRefreshLayout（mRefreshLayout），第一页没有数据时显示 mEmptyView
 * onViewCreated 顺序：getViewModel → initView → initObserve → 刷新
 *
 * @param <DB> 布局的 Binding
 * @param <VM> ViewModel
 */
public abstract class MvvMBaseFragment<DB extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected String TAG = getClass().getSimpleName();

    protected Context mContext;
    protected DB mBinding;
    protected VM mViewModel;
    protected SmartRefreshLayout mRefreshLayout;
    // 列表空页面
    protected BaseEmptyErrorView mEmptyView;
    // 当前页
    protected int page;
    // 当前请求是否是刷新（第一页）
    protected boolean isRefresh = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset on every view creation, so a recreated view starts again at the first page.
        page = getDefaultPageIndex();
        // mContext comes from onAttach, which runs before onCreateView.
        mRefreshLayout = new SmartRefreshLayout(mContext);
        FrameLayout content = new FrameLayout(mContext);
        mBinding = DataBindingUtil.inflate(inflater, getContentView(), content, false);
        content.addView(mBinding.getRoot());
        mEmptyView = new BaseEmptyErrorView(mContext);
        mEmptyView.setVisibility(View.GONE);
        // Added after the binding root, so when visible the empty view draws over the list in the
        // FrameLayout.
        content.addView(mEmptyView);
        mRefreshLayout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        return mRefreshLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the view lifecycle rather than the fragment's, so bindings and observers stop after
        // onDestroyView even if the fragment instance lives on.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        mViewModel = getViewModel();
        if (mViewModel != null) {
            // A null message hides the loading dialog; any other value shows it with that text.
            mViewModel.getLoading().observe(getViewLifecycleOwner(), message -> {
                if (message == null) {
                    dismissLoading();
                } else {
                    showLoading(message);
                }
            });
            mViewModel.getRequestSuccess().observe(getViewLifecycleOwner(), success -> {
                // Only an explicit false counts as failure; true and null are ignored, and a
                // successful page is reported through requestSuccess.
                if (success != null && !success) {
                    refreshFailed();
                }
            });
        }
        initView();
        initObserve();
        // autoRefresh fires the refresh listener, so the first load goes through refreshData
        // exactly like a pull-down.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 页面布局（DataBinding 布局）
     */
    protected abstract int getContentView();

    /**
     * 页面的 ViewModel，一般为 buildViewModel(X.class)，可为 null
     */
    protected abstract VM getViewModel();

    /**
     * 创建（或取回）本页面的 ViewModel
     */
    protected <T extends ViewModel> T buildViewModel(Class<T> modelClass) {
        // Scoped to this fragment, so the same instance survives configuration changes and is not
        // shared with the host activity.
        return new ViewModelProvider(this).get(modelClass);
    }

    protected void initView() {
    }

    /**
     * 观察 ViewModel 的数据
     */
    public void initObserve() {
    }

    /**
     * 第一页的页码
     */
    public int getDefaultPageIndex() {
        return 1;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * 刷新：回到第一页
     */
    protected void refreshData() {
        isRefresh = true;
        // Only resets state; an override calls super first and then requests, so page and
        // isRefresh are already set.
        page = getDefaultPageIndex();
    }

    /**
     * 加载更多：下一页
     */
    protected void loadMoreData() {
        isRefresh = false;
        // Example: with the default first page 1, two load-mores take page to 3, and a failure
        // then returns it to 2 through refreshFailed.
        page++;
    }

    /**
     * 一页数据请求成功，size 为这一页的条数，0 时没有更多
     */
    protected void requestSuccess(int size) {
        if (isRefresh) {
            // The empty view changes only for the first page; an empty later page leaves the
            // current list visible.
            mEmptyView.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        }
        mRefreshLayout.finishRefresh();
        // A page with zero items marks the list as having no more data, on a refresh too.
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
        // Example: load-more moved page from 2 to 3 and failed, so page returns to 2; after a
        // refresh page is already the first page and is not decremented.
        if (page > getDefaultPageIndex()) {
            page--;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    protected void requestFailed() {
        refreshFailed();
    }

    public void showLoading(String message) {
        // When detached, getActivity() is null, the instanceof check fails and nothing is shown.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(message);
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}
