/*
 * Groups unread-count events. The outer event pairs an UnReadType with a total count. Two nested
 * classes signal hiding a tab's red dot and refreshing the personal page.
 */
package com.mm.framework.data.home.event;

/**
 * 未读数变化，unReadCount 为该类型的未读总数
 */
public class RefreshUnReadEvent {
    private UnReadType unReadType;
    private int unReadCount;

    public RefreshUnReadEvent(UnReadType unReadType, int unReadCount) {
        this.unReadType = unReadType;
        this.unReadCount = unReadCount;
    }

    public UnReadType getUnReadType() {
        return unReadType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    /**
     * CHAT_MESSAGE is the only constant, so any non-null unReadType on an event is CHAT_MESSAGE.
     */
    public enum UnReadType {
        // 聊天消息
        CHAT_MESSAGE
    }

    /**
     * 隐藏/显示底部 tab 的红点，position 为 tab 下标
     */
    public static class HideReadDot {
        private boolean hide;
        private int position;

        /**
         * Both values are fixed at construction; position is the tab index whose dot is shown or
         * hidden.
         */
        public HideReadDot(boolean hide, int position) {
            this.hide = hide;
            this.position = position;
        }
    }

    /**
     * 刷新"我的"页面
     */
    public static class RefreshPersonalFragment {
    }
}
