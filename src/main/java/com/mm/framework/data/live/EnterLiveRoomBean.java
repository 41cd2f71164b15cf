/*
 * Viewer's room-entry data: anchor identity, follow state, view count, timed prompts, quick
 * phrases and share content. Fields are read through getters, and is_follow alone has a setter, so
 * the follow state can change locally without a new fetch.
 */
package com.mm.framework.data.live;

import com.mm.framework.entity.ShareInfo;

import java.util.List;

/**
 * 观众进入直播间：主播信息、观看人数、引导时间、话题、分享内容
 */
public class EnterLiveRoomBean {
    private String roomid;
    private String anchor_id;
    private String nickname;
    private String header;
    // "1" 已关注
    private String is_follow;
    private String click_num;
    // 多少秒后弹关注浮窗
    private int focus_time;
    // 多少秒后退出时引导关注
    private int guide_time;
    // 快捷发言
    private List<String> topic;
    private String official_say;
    // 自己的贵族入场消息
    private LiveMsgNobleBean send_msg_noble;
    private ShareInfo share;

    public String getRoomid() {
        return roomid;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeader() {
        return header;
    }

    public String getIs_follow() {
        return is_follow;
    }

    /**
     * Accepts any String; use "1" for followed to keep the convention in the field note.
     */
    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getClick_num() {
        return click_num;
    }

    /**
     * focus_time and guide_time are int seconds, and read 0 when absent.
     */
    public int getFocus_time() {
        return focus_time;
    }

    public int getGuide_time() {
        return guide_time;
    }

    /**
     * Returns the stored list itself, or null if the response had no topics.
     */
    public List<String> getTopic() {
        return topic;
    }

    public String getOfficial_say() {
        return official_say;
    }

    public LiveMsgNobleBean getSend_msg_noble() {
        return send_msg_noble;
    }

    public ShareInfo getShare() {
        return share;
    }
}
