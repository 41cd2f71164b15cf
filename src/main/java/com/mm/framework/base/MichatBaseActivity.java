/*
 * Sets up a business activity: it creates and attaches an optional presenter, calls beforeCreate
 * ahead of super.onCreate, sets the layout (under a TitleBarView unless hasTitleBar returns
 * false), binds ButterKnife views and injects route arguments. It then runs getIntentData,
 * initView, initTopTitleBar, initData, initListener and afterCreate in that order. If
 * getLayoutResId keeps its default of 0, no content view is set, nothing is bound and titleBar
 * stays null. The class also offers toast, loading and ImmersionBar status bar helpers, and a left
 * title button that finishes the page.
 */
package com.mm.framework.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.utils.CommonUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 业务 Activity 基类
 * onCreate 顺序：beforeCreate → setContentView → 绑定控件 → 路由参数注入 → getIntentData → initView
 * → initTopTitleBar → initData → initListener → afterCreate
 *
 * @param <V> MVP View
 * @param <P> MVP Presenter
 */
public abstract class MichatBaseActivity<V extends IBaseView, P extends IBasePresenter<V>> extends BaseActivity
        implements TitleBarView.TitleBarCall {
    protected String TAG = getClass().getSimpleName();

    /**
     * createPresenter() 的结果，在 onCreate 最先创建并绑定，可为 null
     */
    public P mPresenter;

    protected Context mContext;
    // hasTitleBar() 为 false 时为 null
    protected TitleBarView titleBar;

    private Unbinder unbinder;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // mContext and the presenter are set before super.onCreate so beforeCreate can already use
        // them.
        mContext = this;
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        // Runs before super.onCreate, so overrides can apply settings such as a theme that must be
        // in place before the activity is created.
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips both the content view and the ButterKnife binding, so unbinder
        // and titleBar both stay null.
        if (getLayoutResId() != 0) {
            if (hasTitleBar()) {
                LinearLayout root = new LinearLayout(this);
                root.setOrientation(LinearLayout.VERTICAL);
                titleBar = new TitleBarView(this);
                titleBar.setTitleBarCall(this);
                root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                View content = getLayoutInflater().inflate(getLayoutResId(), root, false);
                // Height 0 with weight 1 makes the content take all the height remaining under the
                // title bar.
                root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                setContentView(root);
            } else {
                setContentView(getLayoutResId());
            }
            // Binding runs after setContentView so ButterKnife finds the views in either layout
            // shape.
            unbinder = ButterKnife.bind(this);
        }
        ARouter.getInstance().inject(this);
        getIntentData();
        initView();
        initTopTitleBar();
        initData();
        initListener();
        afterCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            // after the subclass's onDestroy, which may still use its bound views once super.onDestroy() returns
            new android.os.Handler(android.os.Looper.getMainLooper()).post(unbinder::unbind);
        }
        super.onDestroy();
    }

    /**
     * 创建 Presenter，默认没有
     */
    public P createPresenter() {
        return null;
    }

    /**
     * super.onCreate 之前调用
     */
    protected void beforeCreate(Bundle savedInstanceState) {
    }

    /**
     * 页面布局
     */
    protected int getLayoutResId() {
        // The default 0 means no layout, and onCreate then sets no content view.
        return 0;
    }

    /**
     * 是否有标题栏
     */
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * 读取 intent 参数（路由参数已注入）
     */
    protected void getIntentData() {
    }

    protected void initView() {
    }

    /**
     * 标题栏设置
     */
    protected void initTopTitleBar() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * onCreate 最后调用
     */
    protected void afterCreate(Bundle savedInstanceState) {
    }

    public void showShortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 提交操作时的加载框
     */
    public void showActionLoading(String message) {
        // Shows the same loading dialog as showLoading with the given message.
        showLoading(message);
    }

    /**
     * 状态栏高度（像素），取不到时为 0
     */
    public int getStatusBarHeight() {
        return ImmersionBar.getStatusBarHeight(this);
    }

    /**
     * 透明状态栏
     */
    protected void setTransparentStatusBar() {
        CommonUtils.setTransparentStatus(this);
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
     * 状态栏颜色，darkFont 为 true 时深色文字
     */
    public void setImmersive(int color, boolean darkFont) {
        // fitsSystemWindows(true) keeps the content below the status bar instead of under it, and
        // init applies the whole chain.
        ImmersionBar.with(this).statusBarColorInt(color).statusBarDarkFont(darkFont).fitsSystemWindows(true).init();
    }

    /**
     * 白色状态栏，深色文字
     */
    protected void setStatusBar() {
        setStatusBar(Color.WHITE, true);
    }

    protected void setStatusBar(int color, boolean darkFont) {
        setImmersive(color, darkFont);
    }

    /**
     * view 顶部留出状态栏的高度
     */
    public void distanceStatusBar(View view) {
        // Adds the status bar height to the existing top padding, so calling it twice on the same
        // view adds the height twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + ImmersionBar.getStatusBarHeight(this),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
