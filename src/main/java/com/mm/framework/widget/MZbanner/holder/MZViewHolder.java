package com.mm.framework.widget.MZbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播图一页：创建页面视图并绑定数据
 */
public interface MZViewHolder<T> {

    /**
     * 创建页面视图
     */
    View createView(Context context);

    /**
     * 绑定数据
     */
    void onBind(Context context, int position, T data);
}
