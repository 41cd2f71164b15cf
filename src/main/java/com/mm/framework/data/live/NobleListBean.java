/*
 * One noble tier: display data, whether it can be bought, renewal status with expiry, price
 * options in goods and a privilege list. MyPrivilegeBean implements BaseBannerInfo, so a tier's
 * privileges can be handed straight to an XBanner, with img as the banner image and privilege_name
 * as the title. Apart from is_pay, the flags and times are strings, so callers compare them as
 * text.
 */
package com.mm.framework.data.live;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.util.List;

/**
 * 贵族等级：名称、图标、特权、价格档位，字段名即接口 JSON 键
 */
public class NobleListBean {
    private String name;
    private String img;
    private String img_svga;
    private String info;
    /**
     * 能否购买
     */
    private boolean is_pay;
    /**
     * "1" 已开通此等级（续费），end_time 为到期时间（秒）
     */
    private String is_continued;
    private String end_time;
    private List<Good> goods;
    /**
     * Privilege items for this tier, usable directly as banner data.
     */
    private List<MyPrivilegeBean> my_privilege;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getImg_svga() {
        return img_svga;
    }

    public String getInfo() {
        return info;
    }

    /**
     * The getter is named Is_pay, not isPay or isIs_pay, and callers must use this exact name.
     */
    public boolean Is_pay() {
        return is_pay;
    }

    public String getIs_continued() {
        return is_continued;
    }

    public String getEnd_time() {
        return end_time;
    }

    public List<Good> getGoods() {
        return goods;
    }

    public List<MyPrivilegeBean> getMy_privilege() {
        return my_privilege;
    }

    /**
     * 价格档位，id 为下单用的 noble_id
     */
    public static class Good {
        private int id;
        private String price;
        private String validday_name;
        /**
         * Integer value, while price on the same option is a string.
         */
        private int add_goldcoin;

        public int getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getValidday_name() {
            return validday_name;
        }

        public int getAdd_goldcoin() {
            return add_goldcoin;
        }
    }

    /**
     * 一项特权，is_privilege 为此等级是否拥有
     */
    public static class MyPrivilegeBean implements BaseBannerInfo {
        private String privilege_name;
        private String sub_title;
        private String img;
        /**
         * String flag rather than boolean; compare it as text.
         */
        private String is_privilege;

        public String getPrivilege_name() {
            return privilege_name;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getImg() {
            return img;
        }

        public String getIs_privilege() {
            return is_privilege;
        }

        @Override
        public Object getXBannerUrl() {
            // Returns the img string as the object the banner loads as its image.
            return img;
        }

        @Override
        public String getXBannerTitle() {
            // privilege_name doubles as the banner title.
            return privilege_name;
        }
    }
}
