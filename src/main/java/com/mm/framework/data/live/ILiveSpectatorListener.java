package com.mm.framework.data.live;

/**
 * 观众端直播间页面操作
 */
public interface ILiveSpectatorListener extends ILiveSpectatorBaseListener {

    /**
     * 显示私信会话列表
     */
    void showSessionList();

    /**
     * 更多直播间（侧边栏）
     */
    void moreAnchor();
}
