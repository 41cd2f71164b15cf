/*
 * JSON holder for a user's gift wall: giftnum lit gifts out of gifttotal, plus one entry per gift
 * with its name, image and corner mark.
 */
package com.mm.framework.data.personal;

import java.util.List;

/**
 * 用户的礼物墙：已点亮的礼物数 / 礼物总数和每个礼物
 */
public class UserGiftWallBean {
    private int giftnum;
    private int gifttotal;
    private List<ListDTO> list;

    /**
     * Pair this with getGifttotal. For example, giftnum 3 and gifttotal 20 read as 3 of 20 lit.
     */
    public int getGiftnum() {
        return giftnum;
    }

    public int getGifttotal() {
        return gifttotal;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        private String name;
        private String image;
        // 角标图片，点亮的礼物才有
        private String mark;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getMark() {
            return mark;
        }
    }
}
