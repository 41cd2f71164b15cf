/*
 * One row of a user list: identity, contributed gold, noble data, wealth level and follow state.
 */
package com.mm.framework.data.live;

/**
 * 贡献榜/在线用户列表的一行
 */
public class LiveUserListBean {
    private String userid;
    private String headpho;
    private String nickname;
    // 贡献金币
    private String gold;
    private NobleBean noble;
    private LevelBean rich;
    /**
     * Follow state is a boolean here, while other beans keep it as a string.
     */
    private boolean isfollow;

    public String getUserid() {
        return userid;
    }

    public String getHeadpho() {
        return headpho;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGold() {
        return gold;
    }

    public NobleBean getNoble() {
        return noble;
    }

    public LevelBean getRich() {
        return rich;
    }

    public boolean isIsfollow() {
        return isfollow;
    }

    /**
     * Lets a row update its follow state in place after a follow from the list.
     */
    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }
}
