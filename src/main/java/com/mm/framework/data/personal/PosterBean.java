/*
 * Gson model holding one invite URL and a list of poster image URLs; both are null when absent.
 */
package com.mm.framework.data.personal;

import java.util.List;

/**
 * 邀请海报：二维码内容（邀请链接）和海报图片
 */
public class PosterBean {
    private String url;
    private List<String> poster;

    public String getUrl() {
        return url;
    }

    public List<String> getPoster() {
        return poster;
    }
}
