/*
 * Group chat list: read-only server rows, plus one local selection flag per row.
 */
package com.mm.framework.data.chat;

import java.util.List;

/**
 * 群聊列表
 */
public class GroupChatListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String roomid;
        private String name;
        private String cover;
        private String notice;
        private String num;
        // 分享时是否选中（本地）
        public transient boolean isSelected;

        public String getRoomid() {
            return roomid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getNotice() {
            return notice;
        }

        public String getNum() {
            return num;
        }
    }
}
