package com.mm.framework.widget.tablayout.listener;

/**
 * tab 点击回调
 */
public interface OnTabSelectListener {
    /**
     * 切换到 position
     */
    void onTabSelect(int position);

    /**
     * 再次点击当前 tab
     */
    void onTabReselect(int position);
}
