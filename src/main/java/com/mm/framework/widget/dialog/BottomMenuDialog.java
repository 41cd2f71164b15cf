/*
 * Bottom sheet dialog built in code from parallel lists of labels and click listeners collected by
 * its Builder. Each item becomes, in insertion order, a 50dp row followed by a 1px rule; an 8dp
 * gap and a cancel row come after them. A menu click passes this dialog and the item's index to
 * its listener and leaves closing to that listener, while the cancel row and outside touches
 * dismiss.
 */
package com.mm.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单：若干菜单项和取消；点击菜单项回调 (dialog, 下标)，由回调决定是否关闭
 */
public class BottomMenuDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.build(). Index i of names pairs with index i of
     * listeners, and both lists must be the same size.
     */
    private BottomMenuDialog(@NonNull Context context, List<String> names, List<DialogInterface.OnClickListener> listeners) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < names.size(); i++) {
            // Per-iteration copies captured by the lambda. which is the index given to the
            // listener: 0 for the first item added.
            final int which = i;
            final DialogInterface.OnClickListener listener = listeners.get(i);
            TextView item = createItem(context, names.get(i));
            // No dismiss happens here, so a listener that wants the menu gone calls
            // dialog.dismiss() itself. A null listener makes the row do nothing.
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(BottomMenuDialog.this, which);
                }
            });
            root.addView(item);
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#EEEEEE"));
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        View gap = new View(context);
        gap.setBackgroundColor(Color.parseColor("#F5F5F5"));
        root.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 8)));
        TextView cancel = createItem(context, "取消");
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity with MATCH_PARENT width pins the sheet edge to edge at the screen
            // bottom.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
    }

    private static TextView createItem(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
        return textView;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static class Builder {
        private final Context context;
        private final List<String> names = new ArrayList<>();
        private final List<DialogInterface.OnClickListener> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addMenuItem(String name, DialogInterface.OnClickListener listener) {
            names.add(name);
            listeners.add(listener);
            return this;
        }

        /**
         * Passes the builder's own lists, which the dialog reads only while it is constructed, so
         * items added after build() appear only in a later build.
         */
        public BottomMenuDialog build() {
            return new BottomMenuDialog(context, names, listeners);
        }
    }
}
