/*
 * Builds a bottom action sheet in code. builder() creates a rounded white panel holding a hidden
 * title, a separate Cancel button, and a transparent, full-width dialog at the bottom of the
 * screen. addSheetItem only queues items; show() turns them into views, adds separators, and wires
 * each click to its listener with a 1-based index before dismissing. builder() must run before the
 * other methods, since they use the dialog and views it creates.
 */
package com.mm.framework.widget.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部操作菜单：标题、若干条目、取消
 * 用法：new ActionSheetDialog(context).builder().addSheetItem(...).show()
 */
public class ActionSheetDialog {
    private final Context context;
    /**
     * Created by builder() and null before it; setTitle, setCancelable, setCanceledOnTouchOutside
     * and show all throw NullPointerException if called earlier.
     */
    private Dialog dialog;
    private LinearLayout itemLayout;
    private TextView titleView;
    /**
     * Holds pending items; show empties it after their views are built.
     */
    private final List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(8);
        root.setPadding(margin, 0, margin, margin);

        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        // The title and items share one rounded background; Cancel gets its own below, 8dp apart.
        itemLayout.setBackground(roundBg());
        titleView = createText("", Color.parseColor("#8F8F8F"), 13);
        // Stays hidden until setTitle receives non-empty text, which also decides whether a line
        // goes above the first item.
        titleView.setVisibility(View.GONE);
        itemLayout.addView(titleView);
        root.addView(itemLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = createText("取消", SheetItemColor.Blue.getColor(), 18);
        cancel.setBackground(roundBg());
        // Cancel only dismisses; no item listener is called.
        cancel.setOnClickListener(v -> dialog.dismiss());
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelLp.topMargin = margin;
        root.addView(cancel, cancelLp);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the rounded panels and margins show, and the
            // MATCH_PARENT width spans the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the view again.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param color 为 null 时用黑色
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // A null listener is allowed; that item then only dismisses the dialog.
        sheetItemList.add(new SheetItem(strItem, color == null ? SheetItemColor.BLAK : color, listener));
        return this;
    }

    public void show() {
        for (int i = 0; i < sheetItemList.size(); i++) {
            SheetItem item = sheetItemList.get(i);
            // 序号从 1 开始
            final int index = i + 1;
            // itemLayout starts with the title as its only child, so no line goes above the first
            // item unless the title is visible, and each later item gets a 1px line. For example,
            // three items with no title give: item, line, item, line, item.
            if (itemLayout.getChildCount() > 1 || titleView.getVisibility() == View.VISIBLE) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                itemLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = createText(item.name, item.color.getColor(), 18);
            textView.setOnClickListener(v -> {
                if (item.itemClickListener != null) {
                    item.itemClickListener.onClick(index);
                }
                dialog.dismiss();
            });
            itemLayout.addView(textView);
        }
        // Clearing means a second show() adds no duplicates; items added after that are appended
        // below the existing views.
        sheetItemList.clear();
        dialog.show();
    }

    private TextView createText(String text, int color, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        // Sets a 48dp minimum height, for example 144px at density 3, for each row and the Cancel
        // button.
        textView.setMinHeight(dp(48));
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private GradientDrawable roundBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(10));
        return drawable;
    }

    private int dp(int value) {
        // Converts dp to px and truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public interface OnSheetItemClickListener {
        /**
         * @param which 条目序号，从 1 开始
         */
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener itemClickListener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Colors are parsed on each getColor call; BLAK is used for items added with a null color.
         */
        BLAK("#333333"), Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public int getColor() {
            return Color.parseColor(color);
        }
    }
}
