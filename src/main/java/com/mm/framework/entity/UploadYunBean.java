/*
 * Describes one file to upload by its local path and media type. Builder sets both private fields:
 * call localUrl first, then createImage or createMediatype with one of the type constants.
 */
package com.mm.framework.entity;

/**
 * 上传到云的文件：本地路径和文件类型
 */
public class UploadYunBean {
    public static final String IMAGE = "image";
    public static final String VIDEO = "video";
    public static final String AUDIO = "audio";
    /**
     * 临时日志文件
     */
    public static final String TEMPORARY_LOG = "log";

    private String localUrl;
    private String mediatype;

    public String getLocalUrl() {
        return localUrl;
    }

    public String getMediatype() {
        return mediatype;
    }

    public static class Builder {
        private String localUrl;

        public Builder localUrl(String localUrl) {
            this.localUrl = localUrl;
            return this;
        }

        /**
         * Accepts any string, so pass one of IMAGE, VIDEO, AUDIO or TEMPORARY_LOG. localUrl is
         * copied as it stands now, and is null if localUrl was never called.
         */
        public UploadYunBean createMediatype(String mediatype) {
            UploadYunBean bean = new UploadYunBean();
            bean.localUrl = localUrl;
            bean.mediatype = mediatype;
            return bean;
        }

        public UploadYunBean createImage() {
            return createMediatype(IMAGE);
        }
    }
}
