/*
 * Serializable, so a photo can be put into an Intent or Bundle; every field is a raw string.
 */
package com.mm.framework.data.personal;

import java.io.Serializable;

/**
 * 相册照片
 */
public class PhotoModel implements Serializable {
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
