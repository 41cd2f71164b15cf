/*
 * A chat input bar: tapping send passes the trimmed text to the registered
 * ILiveSendChatInputListener, then clears the field and hides the keyboard. setLengthFilter caps
 * the input length and inputFocus moves focus into the field. The listener may be set at any time
 * and is checked for null on each send.
 */
package com.mm.live.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.data.live.ILiveSendChatInputListener;
import com.mm.framework.utils.CommonUtils;
import com.mm.live.R;

public class LiveChatInputView extends LinearLayout implements View.OnClickListener {

    private EditText et_input;
    private TextView tv_send;
    /**
     * Fallback cap used only by setLengthFilter; no length limit is installed until that method is
     * called.
     */
    private final int inputLength = 30;

    private ILiveSendChatInputListener liveSendChatInputListener;

    private Context context;

    public LiveChatInputView(Context context) {
        this(context, null);
    }

    public LiveChatInputView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LiveChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        initData();
        initListener();
    }

    private void initData() {

    }

    // 长度限制
    public void setLengthFilter(int size){
        // A size of zero or less falls back to 30, so setLengthFilter(0) caps at 30 and
        // setLengthFilter(50) at 50; the new array replaces any filters already on the field.
        et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(size <= 0 ? inputLength : size)});
    }

    private void initListener(){
        tv_send.setOnClickListener(this);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_chat_input, this);
        et_input = findViewById(R.id.et_input);
        tv_send = findViewById(R.id.tv_send);
    }

    public void setLiveSendChatInputListener(ILiveSendChatInputListener liveSendChatInputListener) {
        this.liveSendChatInputListener = liveSendChatInputListener;
    }

    // 获取焦点
    public void inputFocus(){
        // Made focusable first because requestFocus has no effect on a view that cannot take
        // focus.
        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        et_input.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send){
            String send_message = et_input.getText().toString().trim();
            // Whitespace-only text trims to empty, so nothing is sent and the field keeps what was
            // typed.
            if (TextUtils.isEmpty(send_message))
                return;

            if (liveSendChatInputListener != null){
                liveSendChatInputListener.send(false,send_message);
            }
            // Cleared, and the keyboard hidden, even when no listener is set.
            et_input.setText("");;
            CommonUtils.hideSoftInput(et_input);
        }
    }
}
