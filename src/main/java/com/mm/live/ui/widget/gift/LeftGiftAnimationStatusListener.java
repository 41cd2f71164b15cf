/*
 * Callback through which a gift row hands itself back to its controller when its stay is over.
 */
package com.mm.live.ui.widget.gift;

/**
 * 左侧动画条展示结束，通知控制器移除并显示下一条
 */
public interface LeftGiftAnimationStatusListener<T> {
    void dismiss(T animationView);
}
