package com.mm.framework.data.live;

/**
 * 观众端操作
 */
public interface ILiveSpectatorBaseListener extends ILiveBaseListener {

    /**
     * 关注主播
     */
    void follow();
}
