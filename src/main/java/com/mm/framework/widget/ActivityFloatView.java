/*
 * Vertical strip of tappable activity icons built from a held list of beans. bindData replaces the
 * list and removeItem deletes entries by id. Both then call refresh, which rebuilds every child
 * image from the list and hides the whole view when the list ends up empty.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.framework.data.common.ActivityFloatBean;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动浮窗：竖排活动图标，点击按 url 跳转，没有活动时隐藏
 */
public class ActivityFloatView extends LinearLayout {
    /**
     * The view owns this copy, so later changes to the caller's list don't show until bindData is
     * called again.
     */
    private final List<ActivityFloatBean> list = new ArrayList<>();

    public ActivityFloatView(Context context) {
        this(context, null);
    }

    public ActivityFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void bindData(List<ActivityFloatBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        refresh();
    }

    /**
     * 活动结束后按 id 移除
     */
    public void removeItem(String id) {
        // Walks backwards so a removal doesn't shift entries not yet checked. Every entry with a
        // matching id is removed, not just the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (StringUtil.equals(list.get(i).getId(), id)) {
                list.remove(i);
            }
        }
        refresh();
    }

    private void refresh() {
        // Children are dropped and recreated from scratch, so each icon is a fresh 60dp square
        // ImageView.
        removeAllViews();
        int size = CommonUtils.dp2px(60);
        for (ActivityFloatBean bean : list) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideUtils.load(imageView, bean.getImage());
            // Each lambda captures its own bean, so a tap opens that bean's url.
            imageView.setOnClickListener(v -> PaseJsonData.parseWebViewTag(bean.getUrl(), getContext()));
            addView(imageView, new LayoutParams(size, size));
        }
        setVisibility(list.isEmpty() ? GONE : VISIBLE);
    }
}
