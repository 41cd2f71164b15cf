/*
 * Bottom-anchored dialog with a multi-line input and a send label laid out in one row. Tapping
 * send trims the input and hands it to the listener from setListener. The dialog neither clears
 * nor closes itself, so the listener calls reset() or dismiss() as needed. The window asks for the
 * soft keyboard on open and resizes to stay above it.
 */
package com.mm.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 底部文字输入框：输入框和发送，点发送把输入的文字（去掉首尾空格）交给 OnInputCompleteListener，由它决定是否关闭
 */
public class TextInputDialog extends Dialog {
    private final EditText etInput;
    /**
     * Null until setListener is called; while it is null, tapping send does nothing.
     */
    private OnInputCompleteListener listener;

    public TextInputDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(context, 10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        etInput = new EditText(context);
        etInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Grows to at most 4 lines; longer text scrolls inside the field.
        etInput.setMaxLines(4);
        // Width 0 with weight 1 lets the input take whatever space the send label leaves.
        root.addView(etInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView tvSend = new TextView(context);
        tvSend.setText("发送");
        tvSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvSend.setPadding(padding, padding, padding, padding);
        tvSend.setOnClickListener(v -> {
            if (listener != null) {
                // Whitespace-only input arrives as an empty string, and the listener is still
                // called.
                listener.onComplete(etInput.getText().toString().trim());
            }
        });
        root.addView(tvSend, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // STATE_VISIBLE shows the keyboard when the dialog gains focus. ADJUST_RESIZE shrinks
            // the window so the input row stays above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    public void setHint(String hint) {
        etInput.setHint(hint);
    }

    public void setListener(OnInputCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * 清空输入
     */
    public void reset() {
        // Leaves the dialog showing and the listener in place.
        etInput.setText("");
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public interface OnInputCompleteListener {
        void onComplete(String text);
    }
}
