package com.mm.framework.data.home.event;

/**
 * 首页底部 tab 切换，position 为当前显示的 tab 下标
 */
public class IsVisibleToUserEvent {
    private int position;

    public IsVisibleToUserEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
