package com.mm.framework.data.live;

/**
 * 观众端侧边栏（更多直播间）
 */
public interface ISpectatorDrawerListener {

    /**
     * 加载侧边栏列表
     *
     * @param isFrist 是否第一页
     */
    void loadDrawerData(boolean isFrist);

    /**
     * 进入侧边栏中选中的直播间
     */
    void openDrawerRoom(AnchorBean anchorBean);

    /**
     * 隐藏侧边栏
     */
    void hideDrawer();
}
