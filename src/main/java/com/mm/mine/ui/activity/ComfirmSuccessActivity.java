/*
 * Shows a fixed success screen whose title bar text, result name and explanation come from the
 * launching intent's "title", "name" and "data" string extras, each passed through StringUtil.show
 * before display; confirming simply closes the screen.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.RoundButton;
import com.mm.mine.R;

/**
 * 提交成功：标题 title，结果 name，说明 data
 */
public class ComfirmSuccessActivity extends MichatBaseActivity {
    TextView tv_name;
    TextView tv_hint;
    RoundButton tv_confirm;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comfirm_success;
    }

    @Override
    protected void initTopTitleBar() {
        setStatusBar();
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText(StringUtil.show(getIntent().getStringExtra("title")), R.color.base_color_393c3f);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initData() {
        tv_name.setText(StringUtil.show(getIntent().getStringExtra("name")));
        tv_hint.setText(StringUtil.show(getIntent().getStringExtra("data")));
    }

    /**
     * Only the confirm button's id is handled; clicks from any other view do nothing.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_confirm) {
            finish();
        }
    }
}
