/*
 * Edits the signature text: the "memotext" extra prefills the field, and the title bar's save
 * action returns the trimmed text under the same key with result code 102 before closing.
 */
package com.mm.mine.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.utils.StringUtil;
import com.mm.mine.R;

/**
 * 修改个性签名：传入 memotext，保存时以 resultCode 102 带回 memotext
 */
public class SetMemotextActivity extends MichatBaseActivity {

    private EditText etMemotext;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_memotext;
    }

    @Override
    protected void initView() {
        setStatusBar();
        etMemotext = findViewById(R.id.et_memotext);
        etMemotext.setText(StringUtil.show(getIntent().getStringExtra("memotext")));
        // Puts the cursor after the prefilled text so typing continues at the end.
        etMemotext.setSelection(etMemotext.getText().length());
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("个性签名", R.color.base_color_333333);
        titleBar.setRightText(getResources().getString(R.string.chat_save), R.color.base_color_5030d3);
    }

    /**
     * 保存
     */
    @Override
    public void right_1_click() {
        Intent intent = new Intent();
        intent.putExtra("memotext", etMemotext.getText().toString().trim());
        // Only this save path sets result code 102, so the caller can tell a save from other exits
        // by it.
        setResult(102, intent);
        finish();
    }
}
