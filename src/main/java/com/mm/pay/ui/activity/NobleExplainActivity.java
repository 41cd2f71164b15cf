/*
 * Shows the activity_noble_explain layout without a title bar, under a white status bar with dark
 * icons. ButterKnife wires its clicks in onCreate through NobleExplainActivity_ViewBinding, and
 * the back arrow is the only click that acts.
 */
package com.mm.pay.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.pay.R;

public class NobleExplainActivity extends MichatBaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_noble_explain;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        setImmersive(getResources().getColor(R.color.white), true);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Clicks on tv_right are routed here too but match no branch and do nothing.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_topback) {
            finish();
        }
    }

}
