/*
 * Read-only entry info: nickname, header, an optional float background and a noble block that
 * carries an entry animation.
 */
package com.mm.framework.data.chat;

/**
 * 进群用户信息：进群接口返回，也作为进群消息内容发到群里
 */
public class JoinRoomBean {
    private String nickname;
    private String header;
    /**
     * 进场飘屏背景
     */
    private String float_img;
    /**
     * May be null when absent, so check it before calling getSvga.
     */
    private NobleBean noble;

    public String getNickname() {
        return nickname;
    }

    public String getHeader() {
        return header;
    }

    public String getFloat_img() {
        return float_img;
    }

    public NobleBean getNoble() {
        return noble;
    }

    public static class NobleBean {
        /**
         * 进场动画
         */
        private String svga;

        public String getSvga() {
            return svga;
        }
    }
}
