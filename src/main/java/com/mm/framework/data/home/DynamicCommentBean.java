/*
 * Holds a comment tree for a post or story. Each CommentDataBean carries its server fields plus
 * its replies in subData, which can nest further. The server fields are read-only except the like
 * count and the liked flag, whose setters let the list update after a like without reloading. The
 * display fields treeDepth, brotherCount, expand and last start at 0 and false until the list code
 * sets them while flattening the tree.
 */
package com.mm.framework.data.home;

import java.util.List;

/**
 * 动态 / 故事的评论
 */
public class DynamicCommentBean {

    /**
     * 一条评论，subData 为它的回复。treeDepth、brotherCount、expand、last 是列表展开时本地用的
     */
    public static class CommentDataBean {
        private String id;
        private String userid;
        private String nickname;
        private String headimg;
        private String gender;
        private String age;
        /**
         * 评论时间（显示用的文字）
         */
        private String dateline;
        private String content;
        /**
         * 点赞数
         */
        private String praise;
        /**
         * 自己是否点过赞
         */
        private boolean haspraise;
        /**
         * 是否是楼主
         */
        private boolean is_landlord;
        /**
         * Null when the comment's json has no reply list, so check it before iterating.
         */
        private List<CommentDataBean> subData;

        /**
         * Display state only: nesting level and sibling count, both 0 until set.
         */
        private int treeDepth;
        private int brotherCount;
        /**
         * Display state only: whether the replies are shown, and whether this is the last item of
         * its group.
         */
        private boolean expand;
        private boolean last;

        public String getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public String getDateline() {
            return dateline;
        }

        public String getContent() {
            return content;
        }

        public String getPraise() {
            return praise;
        }

        /**
         * The count is kept as text, so after a like the caller parses it, adjusts it, writes the
         * string back and calls setHaspraise to match.
         */
        public void setPraise(String praise) {
            this.praise = praise;
        }

        public boolean isHaspraise() {
            return haspraise;
        }

        public void setHaspraise(boolean haspraise) {
            this.haspraise = haspraise;
        }

        public boolean Is_landlord() {
            return is_landlord;
        }

        public List<CommentDataBean> getSubData() {
            return subData;
        }

        public int getTreeDepth() {
            return treeDepth;
        }

        public void setTreeDepth(int treeDepth) {
            this.treeDepth = treeDepth;
        }

        public int getBrotherCount() {
            return brotherCount;
        }

        public void setBrotherCount(int brotherCount) {
            this.brotherCount = brotherCount;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
