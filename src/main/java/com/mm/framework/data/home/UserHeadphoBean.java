/*
 * One carousel page. The three constructors cover the empty, image-only and video cases, and
 * isvideo is the only field with a setter.
 */
package com.mm.framework.data.home;

/**
 * 资料页轮播的一页：头像 / 照片，或视频（headpho 为封面）
 */
public class UserHeadphoBean {
    private boolean isvideo;
    private String headpho;
    private String videourl;

    public UserHeadphoBean() {
    }

    /**
     * Leaves videourl null, which suits a plain image page.
     */
    public UserHeadphoBean(boolean isvideo, String headpho) {
        this.isvideo = isvideo;
        this.headpho = headpho;
    }

    public UserHeadphoBean(boolean isvideo, String headpho, String videourl) {
        this.isvideo = isvideo;
        this.headpho = headpho;
        this.videourl = videourl;
    }

    public boolean isIsvideo() {
        return isvideo;
    }

    /**
     * Changes only the flag; videourl is neither set nor cleared, so turning a page into a video
     * here leaves it with no URL.
     */
    public void setIsvideo(boolean isvideo) {
        this.isvideo = isvideo;
    }

    public String getHeadpho() {
        return headpho;
    }

    public String getVideourl() {
        return videourl;
    }
}
