/*
 * Service contract of the live module, obtained through ARouter as an IProvider: opening a room by
 * id, building a level view, and naming the spectator list activity.
 */
package com.mm.framework.router.provider;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 直播模块对外服务
 */
public interface LiveProvider extends IProvider {

    String getSpectatorListActivityName();

    /**
     * 进入直播间（in://openroom?roomid=）
     */
    void openRoom(Context context, String roomId);

    /**
     * 等级控件
     */
    View getLevelView(Context context, String richLevel, String charmLevel, String name, boolean isCharm);
}
