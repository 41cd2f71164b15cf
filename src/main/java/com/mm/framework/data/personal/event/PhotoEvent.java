/*
 * Groups album-change events: an empty marker for a new upload, and a cover event carrying a photo
 * id and its cover flag as strings.
 */
package com.mm.framework.data.personal.event;

/**
 * 相册变化
 */
public class PhotoEvent {

    /**
     * 上传了新照片
     */
    public static class addPhotoEvent {
    }

    /**
     * 某张照片设为 / 取消封面
     */
    public static class CoverPhotoEvent {
        private String photoid;
        private String iscover;

        public String getPhotoid() {
            return photoid;
        }

        public String getIscover() {
            return iscover;
        }
    }
}
