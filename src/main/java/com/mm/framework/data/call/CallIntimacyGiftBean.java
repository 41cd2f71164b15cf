/*
 * Read-only model of the gift-required response. The outer object wraps a DataBean with the dialog
 * texts, the target user, a gift count and nested gift details.
 */
package com.mm.framework.data.call;

/**
 * 通话前需送礼（callBeforeCheck errno 1003 的 json）
 */
public class CallIntimacyGiftBean {
    /**
     * Stays null unless it is populated, so check it before reading any nested field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String text;
        private String button;
        private String touserid;
        /**
         * Primitive, so it reads 0 when the value is absent rather than null.
         */
        private int giftnum;
        private GiftinfoBean giftinfo;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getButton() {
            return button;
        }

        public String getTouserid() {
            return touserid;
        }

        public int getGiftnum() {
            return giftnum;
        }

        public GiftinfoBean getGiftinfo() {
            return giftinfo;
        }

        /**
         * Gift identity plus two asset references: a static image and an svga animation.
         */
        public static class GiftinfoBean {
            private String id;
            private String name;
            private String image;
            private String svga;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getSvga() {
                return svga;
            }
        }
    }
}
