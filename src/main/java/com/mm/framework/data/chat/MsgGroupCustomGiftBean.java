/*
 * Read-only group gift message: which gift, how many, an svga address, and one UserBean each for
 * the giver and the receiver. The gift count is a string, so any numeric use needs parsing by
 * whoever reads it.
 */
package com.mm.framework.data.chat;

import java.util.List;

/**
 * 群礼物消息：fuser 送礼人，tuser 收礼人
 */
public class MsgGroupCustomGiftBean {
    private String gifturl;
    private String giftname;
    private String giftnum;
    private String svga;
    private UserBean fuser;
    private UserBean tuser;

    /**
     * One nested profile type serves both the giver and the receiver; age is a string, and
     * icon_list stays null when no icons were filled in.
     */
    public static class UserBean {
        private String nickname;
        private String headpho;
        private String age;
        /**
         * "2" 为女
         */
        private String sex;
        private List<String> icon_list;

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getAge() {
            return age;
        }

        public String getSex() {
            return sex;
        }

        public List<String> getIcon_list() {
            return icon_list;
        }
    }

    public String getGifturl() {
        return gifturl;
    }

    public String getGiftname() {
        return giftname;
    }

    public String getGiftnum() {
        return giftnum;
    }

    public String getSvga() {
        return svga;
    }

    public UserBean getFuser() {
        return fuser;
    }

    public UserBean getTuser() {
        return tuser;
    }
}
