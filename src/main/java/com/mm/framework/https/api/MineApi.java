/*
 * Endpoint urls for the mine area, each formed as the supplied base plus a fixed path. The eager
 * singleton keeps no fields, so calls need no ordering and can run on any thread.
 */
package com.mm.framework.https.api;

/**
 * 我的（资料、认证、设置）相关接口地址，参数为主域名（Urls.baseUrl）
 */
public class MineApi {
    private static final MineApi INSTANCE = new MineApi();

    public static MineApi getInstance() {
        return INSTANCE;
    }

    //备注名
    public String SET_MEMO_NAME(String baseUrl) {
        return baseUrl + "/friend/set_memoname.php";
    }

    //提交实名认证（姓名、身份证号、身份证照片）
    public String SET_USER_REAL(String baseUrl) {
        // Newer real-name path, under /user, next to the older certification path below.
        return baseUrl + "/user/real_name.php";
    }

    //实名认证（旧版，一张身份证照片）
    public String CERTIFICATION_NAME(String baseUrl) {
        return baseUrl + "/user/certification_name.php";
    }

    //微信认证（上传微信图片）
    public String SET_USER_WECHAT(String baseUrl) {
        return baseUrl + "/set_info/wx_auth.php";
    }

    //红娘认证资料
    public String ADD_COME_PROFILE(String baseUrl) {
        return baseUrl + "/user/matchmaker_apply.php";
    }

    //搭讪照片
    public String SET_ACCOST_PHOTO(String baseUrl) {
        return baseUrl + "/set_info/accost_photo.php";
    }

    //撤销审核中的语音介绍
    public String DELETE_AUDIO(String baseUrl) {
        return baseUrl + "/set_info/delete_audio.php";
    }

    //上传相册照片
    public String ADD_PHOTO(String baseUrl) {
        return baseUrl + "/photo/add_photo.php";
    }

    //删除相册照片
    public String DELETE_PHOTO(String baseUrl) {
        return baseUrl + "/photo/delete_photo.php";
    }

    //修改用户设置（开关、免打扰时间）
    public String SET_USER_CONFIG(String baseUrl) {
        // Counterpart of the get_user_config path in HttpApi.UserConfig, which reads the same
        // settings.
        return baseUrl + "/setting/set_user_config.php";
    }

    //升级弹窗已展示
    public String SHOWUP_LEVEL(String baseUrl) {
        return baseUrl + "/setting/showup_level.php";
    }

    //版本更新信息
    public String UPGRADE_INFO(String baseUrl) {
        return baseUrl + "/setting/upgrade_info.php";
    }

    //客服菜单
    public String MENU_PARAM(String baseUrl) {
        return baseUrl + "/setting/get_menu_param.php";
    }

    //招呼语列表 / 添加 / 设为默认 / 删除
    public String SAY_HI_LIST(String baseUrl) {
        return baseUrl + "/setting/sayhi_list.php";
    }

    /**
     * The add, set-default and delete calls share the sayhi_ prefix under /setting and the same
     * base-plus-path rule as the list call.
     */
    public String SAY_HI_ADD(String baseUrl) {
        return baseUrl + "/setting/sayhi_add.php";
    }

    public String SAY_HI_SET(String baseUrl) {
        return baseUrl + "/setting/sayhi_set.php";
    }

    public String SAY_HI_DELETE(String baseUrl) {
        return baseUrl + "/setting/sayhi_delete.php";
    }

    //退出登录
    public String LOGIN_OUT(String baseUrl) {
        // Logout and account cancellation both sit under /register, not /setting.
        return baseUrl + "/register/login_out.php";
    }

    //注销账号
    public String CANCELLATION(String baseUrl) {
        return baseUrl + "/register/cancellation.php";
    }
}
