/*
 * Holds a notice about an interaction with a post, parsed from a message payload and stored as
 * json text in the local notice table. The server fields have only getters, so their values come
 * from JSON deserialization. The one setter is package-private, and DynamicNoticeDBManager uses it
 * to attach the table row id after a query. The nested types carry the post's media and the
 * comment being replied to.
 */
package com.mm.framework.data.db.dynamicNotice;

/**
 * 动态通知（IM 自定义消息 data），存本地数据库
 */
public class DynamicNoticeBean {
    /**
     * 本地数据库行 ID，查询时填入
     */
    private transient long dbId;
    private String userId;
    private String nickName;
    private String head;
    private String dynamicId;
    /**
     * 1 可打开动态详情
     */
    private int dynamicType;
    /**
     * 1 点赞，2 评论，3 礼物，4 回复
     */
    private int operationType;
    private String comment;
    private String giftNum;
    private long time;
    private PicturesBean source;
    private ParentBean parent;

    /**
     * This is 0 until the bean is read back through DynamicNoticeDBManager. The field is
     * transient, so Gson neither writes it into the stored json nor reads it from that json.
     */
    public long getDbId() {
        return dbId;
    }

    /**
     * Package-private, so only code in this package, namely the notice query, can set the row id.
     */
    void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHead() {
        return head;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getComment() {
        return comment;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public long getTime() {
        return time;
    }

    public PicturesBean getSource() {
        return source;
    }

    public ParentBean getParent() {
        return parent;
    }

    /**
     * 动态的图片或视频
     */
    public static class PicturesBean {
        public String isvideo;
        public String converurl;
        public String url;
    }

    /**
     * 被回复的评论
     */
    public static class ParentBean {
        private String nickName;
        private String comment;

        public String getNickName() {
            return nickName;
        }

        public String getComment() {
            return comment;
        }
    }
}
