/*
 * Noble entrance payload: who entered, avatar, text, noble level as an int, optional animation and
 * wealth level.
 */
package com.mm.framework.data.live;

/**
 * 贵族入场消息
 */
public class LiveMsgNobleBean {
    private String nickname;
    private String header;
    private String content;
    // 贵族等级 1-7
    private int level;
    private String svga;
    /**
     * RichvalBean has the same level/name/icon shape as LevelBean but is a separate,
     * non-Parcelable type.
     */
    private RichvalBean richval;

    public String getNickname() {
        return nickname;
    }

    public String getHeader() {
        return header;
    }

    public String getContent() {
        return content;
    }

    public int getLevel() {
        return level;
    }

    public String getSvga() {
        return svga;
    }

    public RichvalBean getRichval() {
        return richval;
    }

    /**
     * 财富等级
     */
    public static class RichvalBean {
        /**
         * The wealth level is a string here, unlike the int noble level in the outer class.
         */
        private String level;
        private String name;
        private String icon;

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
