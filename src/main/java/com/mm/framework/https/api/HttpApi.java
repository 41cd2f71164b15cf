/*
 * Relative endpoint paths, grouped by area as string constants. Nothing is prefixed here, so
 * callers join them with the base url themselves.
 */
package com.mm.framework.https.api;

/**
 * 接口路径（拼在 Urls.baseUrl 后）。也用作 "michat_systemsetting" 里缓存该接口返回的 key
 */
public class HttpApi {

    /**
     * These values double as cache keys. Changing one leaves any data cached under the old path
     * unread.
     */
    public static class Setting {
        // 初始化参数，缓存 data
        public static final String GET_SYS_PARAM = "/setting/get_init_param.php";
        // 个人页菜单参数
        public static final String GET_MYPAM = "/setting/get_mypam.php";
    }

    public static class User {
        // 自己的资料，缓存整个返回
        public static final String GET_USERINFO_BYSELF = "/get_info/get_userinfo_byself.php";
    }

    public static class UserConfig {
        // 用户设置（免打扰等）
        public static final String GET_USER_CONFIG = "/setting/get_user_config.php";
    }
}
