/*
 * Immutable event holding one show flag, set in the constructor.
 */
package com.mm.framework.data.home.event;

/**
 * 首页是否显示搜索框（个人页参数 search_box）
 */
public class MainSearchShowEvent {
    private boolean show;

    public MainSearchShowEvent(boolean show) {
        this.show = show;
    }
}
