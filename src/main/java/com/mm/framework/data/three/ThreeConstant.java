/*
 * Static holder for third-party platform keys. The non-final fields can be reassigned at runtime,
 * while the two final values are fixed at compile time.
 */
package com.mm.framework.data.three;

/**
 * 第三方平台参数，由初始化参数下发
 */
public class ThreeConstant {
    /**
     * These are not final, so any code can overwrite them. Read them only after initialization has
     * filled them.
     */
    public static String QQ_KEY = "";
    public static String QQ_SECRET = "";
    public static String WX_APP_ID = "";
    public static String WX_APP_SECRET = "";
    public static String WX_PAYAPP_ID = "";
    public static String WX_PAYAPP_SECRET = "";
    public static final String MOB_APP_KEY = "YOUR_MOB_APP_KEY";
    public static final String MOB_APP_SECRET = "YOUR_MOB_APP_SECRET";
}
