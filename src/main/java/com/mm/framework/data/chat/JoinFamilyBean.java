/*
 * Response for entering a family room: room data, viewer flags, noble icons keyed by id, pending
 * airdrops and the viewer's own entry info. The server fields have getters only. atMsgSeq and
 * atCount are the only fields with setters; they are filled locally after parsing and stay 0 until
 * then.
 */
package com.mm.framework.data.chat;

import java.util.List;
import java.util.Map;

/**
 * 进入家族房间返回
 */
public class JoinFamilyBean {
    private DataBean data;
    private UserBean user;
    /**
     * 贵族 id -> 图标
     */
    private Map<String, NobleImg> nobleimg;
    /**
     * 未领取的空投
     */
    private List<MsgCustomAirDropBean> airdroplist;
    /**
     * 自己的进场信息
     */
    private JoinRoomBean userinfo;
    /**
     * 免打扰 "on"
     */
    private String disturb;
    /**
     * 未读 @ 消息（本地从会话取得）
     */
    private long atMsgSeq;
    /**
     * Stays 0 until setAtCount is called.
     */
    private int atCount;

    public DataBean getData() {
        return data;
    }

    public UserBean getUser() {
        return user;
    }

    public Map<String, NobleImg> getNobleimg() {
        return nobleimg;
    }

    public List<MsgCustomAirDropBean> getAirdroplist() {
        return airdroplist;
    }

    public JoinRoomBean getUserinfo() {
        return userinfo;
    }

    public String getDisturb() {
        return disturb;
    }

    public long getAtMsgSeq() {
        return atMsgSeq;
    }

    public void setAtMsgSeq(long atMsgSeq) {
        this.atMsgSeq = atMsgSeq;
    }

    public int getAtCount() {
        return atCount;
    }

    public void setAtCount(int atCount) {
        this.atCount = atCount;
    }

    public static class DataBean {
        private String name;
        private String notice;
        /**
         * 全员禁言
         */
        private String muteall;
        /**
         * 今日是否已签到
         */
        private boolean signin;
        /**
         * Holds only a total count with no member rows, unlike FamilyInfoBean.MemberBean.
         */
        private MemberBean member;

        public String getName() {
            return name;
        }

        public String getNotice() {
            return notice;
        }

        public String getMuteall() {
            return muteall;
        }

        public boolean isSignin() {
            return signin;
        }

        public MemberBean getMember() {
            return member;
        }
    }

    public static class MemberBean {
        private int total;

        public int getTotal() {
            return total;
        }
    }

    /**
     * Both flags are strings rather than booleans, so compare their text; each is null when
     * absent.
     */
    public static class UserBean {
        /**
         * 公告是否已读
         */
        private String noticeRead;
        /**
         * 是否被禁言
         */
        private String shutup;

        public String getNoticeRead() {
            return noticeRead;
        }

        public String getShutup() {
            return shutup;
        }
    }

    public static class NobleImg {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
