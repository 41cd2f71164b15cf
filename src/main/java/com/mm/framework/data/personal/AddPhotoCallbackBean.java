package com.mm.framework.data.personal;

/**
 * 上传相册照片的返回
 */
public class AddPhotoCallbackBean {
}
