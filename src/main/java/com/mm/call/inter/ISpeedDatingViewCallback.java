package com.mm.call.inter;

/**
 * 速配头像视图回调：一轮展示结束后请求下一批用户
 */
public interface ISpeedDatingViewCallback {
    /**
     * @param delay 延迟毫秒数，小于等于 0 立即请求
     */
    void request(int delay);
}
