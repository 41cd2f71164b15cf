/*
 * Gift catalogue holding a balance and gifts grouped by category name; the fields are public
 * alongside their getters, so callers may also write them directly.
 */
package com.mm.framework.data.chat;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 礼物列表（/gift/giftlist.php 的 data）
 * allgifts 按分类名保存礼物，顺序即服务端返回的顺序；balance 为余额，送礼后会被改写
 */
public class GiftsListsInfo {
    public String balance;
    /**
     * LinkedHashMap iterates keys in insertion order, which a plain HashMap does not keep, and
     * declaring the concrete type preserves that guarantee for callers.
     */
    public LinkedHashMap<String, List<GiftBean>> allgifts;

    public String getBalance() {
        return balance;
    }

    public LinkedHashMap<String, List<GiftBean>> getAllgifts() {
        return allgifts;
    }

    public static class GiftBean {
        public String id;
        public String name;
        public String image;
        /**
         * The price is a string, so parse it before any arithmetic.
         */
        public String price;
        // 角标图片地址，空或 "0" 为无角标
        public String mark;
        // svga 动画地址
        public String giftAnimal;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getMark() {
            return mark;
        }

        public String getGiftAnimal() {
            return giftAnimal;
        }
    }
}
