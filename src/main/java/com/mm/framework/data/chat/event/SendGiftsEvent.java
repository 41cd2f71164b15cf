/*
 * The outer class only namespaces GiftsAnimation, a record of one gift animation that is read
 * through getters and has no setters. Each constructor fills a different set of fields, and any
 * field it leaves out keeps its Java default.
 */
package com.mm.framework.data.chat.event;

import android.graphics.Bitmap;

/**
 * 礼物动画事件
 */
public class SendGiftsEvent {

    /**
     * 一条礼物动画：giftAnimal 不为空时播放 svga，否则在 className 对应的页面播放 bitmap 动画
     */
    public static class GiftsAnimation {
        // 播放动画的页面类名
        private String className;
        private String count;
        private Bitmap bitmap;
        // 1 送出 2 收到
        private int animationType;
        // svga 地址
        private String giftAnimal;
        // 直播间礼物
        private boolean isLive;

        public GiftsAnimation(String className, String count, Bitmap bitmap, int animationType) {
            this.className = className;
            this.count = count;
            this.bitmap = bitmap;
            this.animationType = animationType;
        }

        /**
         * Calls the four-argument constructor first, so the two forms differ only in giftAnimal.
         */
        public GiftsAnimation(String className, String count, Bitmap bitmap, int animationType, String giftAnimal) {
            this(className, count, bitmap, animationType);
            this.giftAnimal = giftAnimal;
        }

        /**
         * Leaves className, count and bitmap null and animationType 0; only giftAnimal and isLive
         * carry values in objects built this way.
         */
        public GiftsAnimation(String giftAnimal, boolean isLive) {
            this.giftAnimal = giftAnimal;
            this.isLive = isLive;
        }

        public String getClassName() {
            return className;
        }

        public String getCount() {
            return count;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getAnimationType() {
            return animationType;
        }

        public String getGiftAnimal() {
            return giftAnimal;
        }

        public boolean isLive() {
            return isLive;
        }
    }
}
