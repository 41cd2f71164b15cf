/*
 * Edits the nickname: the "nickname" extra prefills the field, a clear icon empties it, and save
 * returns the trimmed text with result code 101 and closes.
 */
package com.mm.mine.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.utils.StringUtil;
import com.mm.mine.R;

/**
 * 修改昵称：传入 nickname，保存时以 resultCode 101 带回 nickName
 */
public class SetNicknameActivity extends MichatBaseActivity {

    EditText etInput;
    ImageView clearNumberImageView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_nickname;
    }

    @Override
    protected void initView() {
        setStatusBar();
        etInput.setText(StringUtil.show(getIntent().getStringExtra("nickname")));
        // Puts the cursor after the prefilled name so typing continues at the end.
        etInput.setSelection(etInput.getText().length());
        clearNumberImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only empties the field; nothing is sent back until save.
                etInput.setText("");
            }
        });
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("修改昵称", R.color.base_color_333333);
        titleBar.setRightText(getResources().getString(R.string.chat_save), R.color.base_color_5030d3);
    }

    /**
     * 保存
     */
    @Override
    public void right_1_click() {
        Intent intent = new Intent();
        // The result key is "nickName" with a capital N, unlike the "nickname" key read on entry,
        // so callers must read this exact key.
        intent.putExtra("nickName", etInput.getText().toString().trim());
        setResult(101, intent);
        finish();
    }
}
