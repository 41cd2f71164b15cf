/*
 * Header row, hidden by default, that shows the title of the global Config.squareTaskBean and
 * hands its url to a listener on click. Visibility depends on the flag from setShow and on the
 * current task; refresh reads the global afresh, so it must be called again after the task
 * changes.
 */
package com.mm.dynamic.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.dynamic.R;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.dynamic.SquareTaskBean;
import com.mm.framework.utils.DimenUtil;

/**
 * 广场任务头：显示 Config.squareTaskBean（初始化参数 course，完成任务后更新），点击打开任务网页
 */
public class TaskView extends LinearLayout {
    private final TextView tvTask;
    // 是否显示任务，只有第一个 tab 显示
    private boolean isShow;
    /**
     * When null, clicks are ignored.
     */
    private OnClickChangener onClickChangener;

    public TaskView(Context context) {
        this(context, null);
    }

    public TaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int dp12 = DimenUtil.dp2px(context, 12);
        setPadding(dp12, dp12, dp12, dp12);
        tvTask = new TextView(context);
        tvTask.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTask.setTextColor(getResources().getColor(R.color.base_color_333333));
        addView(tvTask, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Stays hidden until setShow(true) and a task with a title.
        setVisibility(GONE);
        setOnClickListener(v -> {
            // Reads the global at click time, not the task shown at the last refresh; a task with
            // a title but an empty url shows but does nothing when tapped.
            SquareTaskBean task = Config.squareTaskBean;
            if (onClickChangener != null && task != null && !TextUtils.isEmpty(task.url)) {
                onClickChangener.onClick(task.url);
            }
        });
    }

    public void setShow(boolean show) {
        isShow = show;
        // Changing the flag refreshes at once.
        refresh();
    }

    public void setOnClickChangener(OnClickChangener onClickChangener) {
        this.onClickChangener = onClickChangener;
    }

    /**
     * 按当前任务重新显示，没有任务时隐藏
     */
    public void refresh() {
        SquareTaskBean task = Config.squareTaskBean;
        // All three must hold, e.g. isShow true with a title of "" leaves the view GONE.
        boolean have = isShow && task != null && !TextUtils.isEmpty(task.title);
        setVisibility(have ? VISIBLE : GONE);
        if (have) {
            // The text is only set when visible, so a hidden view keeps its old text.
            tvTask.setText(task.title);
        }
    }

    public interface OnClickChangener {
        /**
         * @param url 任务网页
         */
        void onClick(String url);
    }
}
