/*
 * Minimal trend item: a video flag String and a cover image URL.
 */
package com.mm.framework.data.home;

/**
 * 用户资料页里的动态
 */
public class OtherUserInfoTrends {
    public String isvideo;
    public String converurl;
}
