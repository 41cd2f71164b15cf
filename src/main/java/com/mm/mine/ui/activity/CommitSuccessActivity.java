/*
 * Shows a static submission-success screen from its own layout; initData and initView do nothing.
 * The title bar gets a back icon, a centered title and a white background over dark status-bar
 * text, and tapping the back icon closes the screen.
 */
package com.mm.mine.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.mine.R;

/**
 * 提交成功
 */
public class CommitSuccessActivity extends MichatBaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_commit_success;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("提交申请", R.color.base_color_393c3f);
        titleBar.setTitleBarBackColor(R.color.white);
        //状态栏背景颜色是否为深色  例如：黑色应该传入true
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setImmersive(getResources().getColor(R.color.white), true);
        // Registers this activity for title-bar callbacks, which is how left_1_click below gets
        // called.
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void left_1_click(boolean isDoubleClick) {
        super.left_1_click(isDoubleClick);
        // Lets the base class handle the tap first, then closes the screen.
        finish();
    }

}
