/*
 * Builds an activity whose content is a vertical LinearLayout with a TitleBarView on top and a
 * data-binding layout filling the rest, and ties an optional presenter to the activity's lifetime.
 * onCreate attaches the presenter before any layout work, inflates the binding, injects ARouter
 * route arguments, then runs initView, initTopTitleBar and initData in that order, and onDestroy
 * detaches the presenter. The title bar reports clicks back to this activity through TitleBarCall,
 * and its left button finishes the screen.
 */
package com.mm.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;

/**
 * DataBinding + MVP 页面基类
 * onCreate 顺序：创建并绑定 Presenter → 布局（带标题栏） → 路由参数注入 → initView → initTopTitleBar → initData
 *
 * @param <DB> 布局的 Binding
 * @param <V>  MVP View
 * @param <P>  MVP Presenter
 */
public abstract class DataBindingActivity<DB extends ViewDataBinding, V extends IBaseView, P extends IBasePresenter<V>> extends BaseActivity
        implements TitleBarView.TitleBarCall {
    protected Context mContext;
    protected DB mBinding;
    // createPresenter() 的结果，可为 null
    protected P mPresenter;
    protected TitleBarView titleBar;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The cast to V erases to IBaseView at runtime, so a subclass that returns a presenter
            // but does not implement IBaseView throws ClassCastException here.
            mPresenter.attachView((V) this);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBarView(this);
        titleBar.setTitleBarCall(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The layout is inflated against root but not attached, then added on the next line with
        // height 0 and weight 1 so it fills the height left below the title bar.
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), root, false);
        root.addView(mBinding.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // With a lifecycle owner set, LiveData used in the layout expressions updates the views
        // automatically.
        mBinding.setLifecycleOwner(this);
        // Injection runs after the layout exists but before the hooks, so initView and initData
        // can already read injected route fields.
        ARouter.getInstance().inject(this);
        initView();
        initTopTitleBar();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * May return null, and every presenter use in this class checks for null first.
     */
    public abstract P createPresenter();

    /**
     * 页面布局（DataBinding 布局）
     */
    protected abstract int getLayoutId();

    protected void initView() {
    }

    /**
     * 标题栏设置
     */
    protected void initTopTitleBar() {
    }

    protected void initData() {
    }

    /**
     * 标题栏左边按钮：关闭页面
     */
    @Override
    public void left_1_click(boolean isLeft) {
        finish();
    }

    @Override
    public void right_1_click() {
    }
}
