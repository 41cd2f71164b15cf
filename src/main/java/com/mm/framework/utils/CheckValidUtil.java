package com.mm.framework.utils;

/**
 * 跳转地址校验
 */
public class CheckValidUtil {

    /**
     * in:// 开头的是应用内页面，其余按网页打开
     */
    public static boolean isIntermal(String url) {
        return url != null && url.startsWith("in://");
    }
}
