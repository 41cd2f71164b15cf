/*
 * Abstract dialog for typing a short text, with a counter out of 20, that passes the text to a
 * subclass through confirm. onCreate sets the layout, then binds the views, then attaches the
 * listeners, and the listeners need the fields bound first. The counter and the confirm button
 * follow the trimmed text length. Confirming with non-blank text calls confirm and then closes the
 * dialog, while cancel just closes it.
 */
package com.mm.framework.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.example.gift.R;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.widget.CommonDialog;
import com.mm.framework.widget.ConfirmTextView;

public abstract class SendoutDialog extends CommonDialog {
    private EditText et_content;
    private ConfirmTextView tv_cancel, tv_confirm;
    private TextView tv_count, tv_number;
    private final int maxLength = 20;


    public SendoutDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.gift_dialog_gift_sendout_edit);
        super.onCreate(savedInstanceState);

        initWindowParams(1.0);

        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        et_content = findViewById(R.id.et_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_count = findViewById(R.id.tv_count);
        tv_number = findViewById(R.id.tv_number);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces at either end are not counted, e.g. "  hi " shows 2/20, and blank input
                // disables confirm.
                int length = editable.toString().trim().length();
                tv_count.setText(length + "/20");
                tv_confirm.setEnabled(length > 0);
            }
        });
        tv_confirm.setClickListener(v -> {
            // The keyboard is hidden before the text is checked, so it closes even when blank
            // input makes the handler return early.
            CommonUtils.hideSoftInput(et_content);
            String content = et_content.getText().toString().trim();
            // Blank text returns without closing, so the dialog stays open.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // The subclass gets the trimmed text, and the dialog is dismissed only after confirm
            // returns.
            confirm(content);
            dismiss();
        });
        tv_cancel.setClickListener(v -> {
            CommonUtils.hideSoftInput(et_content);
            dismiss();
        });
    }

    public abstract void confirm(String content);
}
