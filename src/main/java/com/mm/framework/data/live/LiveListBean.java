/*
 * Parsed live list or search response, split into two lists: data holds room rows, some of which
 * are banner rows, and room_list holds user rows. Nothing here validates or converts values;
 * counts and flags such as clock_num, room_click, is_live and isfollow arrive as strings, so
 * callers compare or parse them as text. The classes have no naming annotations, so a name-based
 * parser such as Gson maps keys to these field names exactly as written.
 */
package com.mm.framework.data.live;

import java.util.List;

/**
 * 直播列表/搜索结果：data 为直播间，room_list 为搜到的用户
 */
public class LiveListBean {
    /**
     * Room rows; banner rows can be mixed in, so check data_type on each one.
     */
    private List<DataBean> data;
    /**
     * User rows from a search, kept apart from data so one response can carry both kinds.
     */
    private List<RoomListBean> room_list;

    public List<DataBean> getData() {
        return data;
    }

    public List<RoomListBean> getRoom_list() {
        return room_list;
    }

    /**
     * 一个直播间，data_type 为 "baran" 时是横幅行
     */
    public static class DataBean {
        /**
         * Read this first to decide whether to render baran_data or the room fields for the row.
         */
        private String data_type;
        /**
         * Banner items of a banner row, each an image URL with a link URL.
         */
        private List<BaranDataBean> baran_data;
        private String headpho;
        private String userid;
        private String nickname;
        private String username;
        private String roomid;
        private String name;
        private String cover;
        /**
         * Room type as an int, unlike the string-typed counts around it.
         */
        private int type;
        private String clock_num;
        private String room_click;
        /**
         * Charm level of the row's user, using the same level/name/icon shape as elsewhere.
         */
        private LevelBean charm;
        private String area;
        private String play_url;
        private String groupid;
        // 推荐角标
        private String recomm_image;
        /**
         * Paired with recomm_image to label the recommendation badge.
         */
        private String recomm_name;

        public String getData_type() {
            return data_type;
        }

        public List<BaranDataBean> getBaran_data() {
            return baran_data;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public int getType() {
            return type;
        }

        public String getClock_num() {
            return clock_num;
        }

        public String getRoom_click() {
            return room_click;
        }

        public LevelBean getCharm() {
            return charm;
        }

        public String getArea() {
            return area;
        }

        public String getPlay_url() {
            return play_url;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getRecomm_image() {
            return recomm_image;
        }

        public String getRecomm_name() {
            return recomm_name;
        }

        /**
         * 横幅：图片和跳转
         */
        public static class BaranDataBean {
            private String img_url;
            private String href_url;

            public String getImg_url() {
                return img_url;
            }

            public String getHref_url() {
                return href_url;
            }
        }
    }

    /**
     * 搜到的用户
     */
    public static class RoomListBean {
        /**
         * Every field of this class is a String, flags included, so compare values as text.
         */
        private String userid;
        private String username;
        private String nickname;
        // "2" 女
        private String gender;
        private String smallheadpho;
        /**
         * Live flag kept as a string, not a boolean.
         */
        private String is_live;
        private String roomid;
        /**
         * Follow state as a string; it is the only field here with a setter.
         */
        private String isfollow;
        private String user_noble_img;
        private String leve_name;
        private String leve_image;

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getGender() {
            return gender;
        }

        public String getSmallheadpho() {
            return smallheadpho;
        }

        public String getIs_live() {
            return is_live;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getIsfollow() {
            return isfollow;
        }

        /**
         * Lets a search row show a follow change in place without refetching the list.
         */
        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }

        public String getUser_noble_img() {
            return user_noble_img;
        }

        public String getLeve_name() {
            return leve_name;
        }

        public String getLeve_image() {
            return leve_image;
        }
    }
}
