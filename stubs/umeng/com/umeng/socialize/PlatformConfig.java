// Stand-in for the Umeng share/sign-in platform keys (com.umeng.socialize.PlatformConfig). Keys are accepted and
// unused, as no platform can be reached here.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
