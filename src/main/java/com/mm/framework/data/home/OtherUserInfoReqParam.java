/*
 * Carries another user's profile mostly as public String fields that callers read and write
 * directly. The label list and the charm and wealth levels are private and have getters only.
 * Nested types model level progress, the gift needed to add a friend, family blacklist state and
 * the profile's info rows. Nearly every flag and count is a String, so callers compare text such
 * as "Y" rather than booleans or numbers; isShowWechat is the only boolean at the top level.
 */
package com.mm.framework.data.home;

import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.entity.ShareInfo;

import java.util.List;

/**
 * 他人资料：既作请求参数（userid、get*header 等），也作返回数据，缓存为 JSON
 */
public class OtherUserInfoReqParam {
    public String userid;
    public String usernum;
    public String nickname;
    public String sex;
    public String age;
    public String height;
    public String underweight;
    public String headpho;
    public String midleheadpho;
    public String smallheadpho;
    public String avatarpraise;
    public String living_photo;
    public String videourl;
    public String videoimg;
    public String memotext;
    public String memoSound;
    public String memomemotime;
    public String memosound_status;
    public String area;
    public String city;
    public String edu;
    public String work;
    public String income;
    public String married;
    public String label;
    public String like_label;
    public String longitude;
    public String latitude;
    public String online;
    public String wc;
    public String active_time;
    public String is_vip;
    public String vip_icon;
    public String nymph;
    public String star_level;
    public String userlevel;
    public String plutevalue;
    public String noble_img;
    /**
     * "2"、"3" 为认证状态
     */
    public String verify;
    public String verify_show;
    public String is_certified;
    public String certified_show;
    /**
     * "Y" 已关注
     */
    public String isfollow;
    public String isfriend;
    public String isblack;
    public String addfriend;
    public String is_greet;
    public String is_interactive;
    public String is_live;
    public String is_label;
    /**
     * 不为空时进入页面提示
     */
    public String is_toast;
    public String prompt;
    public String concern_num;
    public String fans_num;
    public String soundprice;
    public String videoprice;
    public String videocardtype;
    public String gift_light_hidden;
    public String level_hidden;
    public String tab;
    /**
     * 请求参数："Y" 时返回亲密度信息
     */
    public String getfriendly;
    /**
     * 请求参数："Y"/"N" 是否返回礼物、荣誉、照片、动态
     */
    public String getgiftheader;
    /**
     * Together with getphotoheader and gettrendheader, these are the per-section switches that the
     * note above getgiftheader describes.
     */
    public String gethonorheader;
    public String getphotoheader;
    public String gettrendheader;
    /**
     * Primitive boolean, so it reads false when never set, unlike the String flags, which stay
     * null.
     */
    public boolean isShowWechat;
    /**
     * These lists and nested objects have no initializer, so they stay null until assigned; check
     * for null before iterating.
     */
    public List<PhotoModel> photosList;
    public List<OtherUserInfoTrends> trendsList;
    public List<UserInfoTab> user_info_tab;
    public FriendInfo friendlys;
    /**
     * 加好友需送的礼物
     */
    public GiftInfo giftinfo;
    public FamilyBlackBean family_black;
    public ShareInfo share;
    private List<String> label_list;
    /**
     * 魅力等级
     */
    private CharmBean charm;
    /**
     * 财富等级，结构同魅力等级
     */
    private CharmBean rich;

    /**
     * Returns the stored list itself rather than a copy, so a caller who edits it changes this
     * object.
     */
    public List<String> getLabel_list() {
        return label_list;
    }

    public CharmBean getCharm() {
        return charm;
    }

    public CharmBean getRich() {
        return rich;
    }

    /**
     * 等级
     */
    public static class CharmBean {
        private String level;
        private String name;
        private String icon;
        private NextlvBean nextlv;

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public NextlvBean getNextlv() {
            return nextlv;
        }

        /**
         * 升级进度
         */
        public static class NextlvBean {
            private String exp;
            private String next_exp;
            private String next_lv;
            private String text;
            private String next_text;

            public String getExp() {
                return exp;
            }

            public String getNext_exp() {
                return next_exp;
            }

            public String getNext_lv() {
                return next_lv;
            }

            public String getText() {
                return text;
            }

            public String getNext_text() {
                return next_text;
            }
        }
    }

    public static class GiftInfo {
        private String giftId;
        private String giftName;
        private String giftImg;
        private String giftSvg;
        private String giftPrice;
        /**
         * count is the only numeric field in this gift; the price stays a String.
         */
        private int count;

        public String getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftImg() {
            return giftImg;
        }

        public String getGiftSvg() {
            return giftSvg;
        }

        public String getGiftPrice() {
            return giftPrice;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * 家族黑名单状态
     */
    public static class FamilyBlackBean {
        /**
         * A real boolean here, unlike the outer isblack, which is a String flag; don't confuse the
         * two when checking block state.
         */
        public boolean isblack;
        public String groupid;
    }

    /**
     * 资料页信息行
     */
    public static class UserInfoTab {
        private String tab;
        private String value;
        private String href_log;
        private String is_href;
        private String href_value;
        private String href_url;
        /**
         * 可复制
         */
        private String is_fuzhi;

        public String getTab() {
            return tab;
        }

        public String getValue() {
            return value;
        }

        public String getHref_log() {
            return href_log;
        }

        public String getIs_href() {
            return is_href;
        }

        public String getHref_value() {
            return href_value;
        }

        public String getHref_url() {
            return href_url;
        }

        public String getIs_fuzhi() {
            return is_fuzhi;
        }
    }
}
