package com.mm.framework.data.personal;

/**
 * 相册照片
 */
public class PhotoModel {
    public String id;
    public String url;
    /**
     * 缩略图
     */
    public String converurl;
    /**
     * 审核状态
     */
    public String verify;
    /**
     * "1" 为封面
     */
    public String iscover;
    /**
     * 审核未通过原因
     */
    public String reason;
}
