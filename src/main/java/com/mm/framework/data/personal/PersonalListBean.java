/*
 * Gson model of the mine-page parameters: the user's summary (name, level, avatar and its review
 * state, verification flags, payout bindings) and the server-driven menus. parseJsonData rebuilds
 * it from a cached JSON string. Each field maps the key of the same name, and nested types mirror
 * nested objects and arrays. Most fields are public and mutable, while nickname, userlevel, kefu
 * and play are private behind getters. UserSession.isSystemUser looks up ids in a string with "&"
 * after each, so an id list like ["7","9"] has to be stored through setAdmin as "7&9&".
 */
package com.mm.framework.data.personal;

import com.mm.framework.utils.GsonUtil;

import java.util.List;

/**
 * 我的页参数（/setting/get_mypam.php 的 data）：自己的概要和服务端下发的菜单，字段名即 json key
 */
public class PersonalListBean {
    private String nickname;
    public String usernum;
    public String age;
    private String userlevel;
    public String star_level;
    public String headpho;
    // 头像审核状态，"1" 审核中
    public String headpho_status;
    // 审核中的新头像
    public String new_headpho;
    // 头像框，svga 或图片
    public String siv_goddess;
    // 头像下面的特权图标
    public List<String> img_list;
    public String noble_img;
    // 真人认证状态，"3" 已通过
    public String verify;
    // 实名认证状态
    public String is_certified;
    public String info_hongbao;
    public String helps_url;
    /**
     * Boolean, so a missing key reads as false.
     */
    public boolean is_wx;
    public String wx_account;
    public String wx_status;
    /**
     * Holds an object with account and name, not a flag.
     */
    public AlipayBean is_alipay;
    public String family_function_show;
    public String is_chat_up;
    public String is_person_auth;
    public String search_box;
    // 资料是否已完善
    public boolean isOrganizingData;
    // 管理员 id
    public List<String> muid;
    private KefuBean kefu;
    /**
     * Declared as Object so Gson keeps whatever shape arrives, with objects as maps, arrays as
     * lists and numbers as Double; serialize it back to text to store it.
     */
    private Object play;
    // 升级弹窗
    public UpgradeInfo uplevel;
    public List<UserMenuBean> user_count;
    public List<BoxmenuBean> boxmenu;
    public List<LinemenuBean> linemenu;
    /**
     * A second line-menu list that shares LinemenuBean with linemenu.
     */
    public List<LinemenuBean> linetwo;
    public CarouselInfo carouselInfo;
    public List<AccostMenu> accostMenus;

    /**
     * 解析缓存的 data json，解析失败为 null
     */
    public static PersonalListBean parseJsonData(String json) {
        return GsonUtil.fromJson(json, PersonalListBean.class);
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserlevel() {
        return userlevel;
    }

    public KefuBean getKefu() {
        return kefu;
    }

    /**
     * 赚钱攻略，原样保存
     */
    public Object getPlay() {
        return play;
    }

    /**
     * 绑定的支付宝
     */
    public static class AlipayBean {
        private String account;
        private String name;

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }
    }

    public static class KefuBean {
        private String qq;

        public String getQq() {
            return qq;
        }
    }

    /**
     * 头像下面的计数（好友、关注、粉丝等）
     */
    public static class UserMenuBean {
        private String name;
        private String total;
        private String url;

        public String getName() {
            return name;
        }

        public String getTotal() {
            return total;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * 宫格菜单。subscript 为角标（"img:地址"、"time:时间"），hint 为红点（"red,时间"）
     */
    public static class BoxmenuBean {
        public String id;
        public String name;
        public String img;
        public String url;
        public String subscript;
        public String hint;
        public String right_name;
        public String right_url;
    }

    /**
     * 列表菜单，字段同宫格菜单
     */
    public static class LinemenuBean {
        public String id;
        public String name;
        public String img;
        public String url;
        public String subscript;
        public String hint;
        public String right_name;
        public String right_url;
    }

    /**
     * 轮播广告，height 为高度（dp）
     */
    public static class CarouselInfo {
        /**
         * An int, so an absent key leaves 0.
         */
        public int height;
        /**
         * Null when the key is absent.
         */
        public List<CarouselContent> carouselContentList;
    }

    public static class CarouselContent {
        public String carouselImg;
        public String carouselUrl;
    }

    /**
     * 搭讪设置菜单
     */
    public static class AccostMenu {
        public String title;
        public String value;
        public String url;
    }
}
