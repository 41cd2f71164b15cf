/*
 * Supplies a new view holder each time the banner builds a page.
 */
package com.mm.framework.widget.MZbanner.holder;

/**
 * 创建轮播图页面的 ViewHolder
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
