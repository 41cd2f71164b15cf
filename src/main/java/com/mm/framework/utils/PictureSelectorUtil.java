/*
 * Launches the PictureSelector gallery or camera with preset configurations, and the caller's
 * requestCode comes back in onActivityResult. Every image-gallery entry point goes through
 * image(), which chooses single or multiple selection from maxNum, hides the camera entry in
 * review mode, disables GIFs, turns on compression and applies the crop settings. Video selection
 * and direct camera capture build their own models. GlideEngine loads the images shown inside the
 * selector.
 */
package com.mm.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片、视频选择（PictureSelector），结果在 onActivityResult 中用 PictureSelector.obtainMultipleResult 取。
 * 图片都会压缩；isExamine 为审核模式，审核时不显示拍照入口
 */
public class PictureSelectorUtil {

    /**
     * 头像：单选，1:1 裁剪
     */
    public static void selectHeadPho(Activity activity, boolean isExamine, int requestCode) {
        // maxNum 1 gives single selection, and the fixed 1:1 ratio makes the crop square.
        image(activity, 1, true, 1, 1, isExamine).forResult(requestCode);
    }

    /**
     * 多选图片，isCrop 时按 aspectX:aspectY 裁剪
     */
    public static void selectPicture(Activity activity, int maxNum, boolean isCrop, int aspectX, int aspectY, boolean isExamine, int requestCode) {
        // Aspect values of 0 or less skip withAspectRatio even when isCrop is true, leaving the
        // ratio unset here.
        image(activity, maxNum, isCrop, aspectX, aspectY, isExamine).forResult(requestCode);
    }

    /**
     * 选图并按 aspectX:aspectY 裁剪
     */
    public static void selectCutPicture(Activity activity, int maxNum, int aspectX, int aspectY, boolean isExamine, int requestCode) {
        image(activity, maxNum, true, aspectX, aspectY, isExamine).forResult(requestCode);
    }

    /**
     * 认证照片：单选，自由裁剪
     */
    public static void selectRealPho(Activity activity, boolean isExamine, int requestCode) {
        // 0:0 sets no fixed ratio, and freeStyleCropEnabled lets the user drag the crop box
        // freely.
        image(activity, 1, true, 0, 0, isExamine)
                .freeStyleCropEnabled(true)
                .forResult(requestCode);
    }

    /**
     * 举报截图：单选，自由裁剪
     */
    public static void selectAccusationPicture(Activity activity, int requestCode) {
        // isExamine is fixed to false, so the camera entry is always offered here.
        image(activity, 1, true, 0, 0, false)
                .freeStyleCropEnabled(true)
                .forResult(requestCode);
    }

    /**
     * 相册照片：最多 9 张，不裁剪
     */
    public static void selectPictureForPhoalbum(Activity activity, boolean isExamine, int requestCode) {
        // A maximum of nine images selects MULTIPLE mode, and no crop is applied.
        image(activity, 9, false, 0, 0, isExamine).forResult(requestCode);
    }

    /**
     * 单选视频
     */
    public static void selectVideo(Activity activity, int requestCode) {
        // Video picking bypasses image(), so no compression or crop is set, and the camera entry
        // is turned off.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .isCamera(false)
                .isPreviewVideo(true)
                .forResult(requestCode);
    }

    /**
     * 直接拍照，isCrop 时拍完自由裁剪
     */
    public static void openCamera(Activity activity, boolean isCrop, int requestCode) {
        // Opens the camera directly with no gallery; the photo is compressed like gallery picks.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .isEnableCrop(isCrop)
                .freeStyleCropEnabled(true)
                .isCompress(true)
                .forResult(requestCode);
    }

    /**
     * Shared image-gallery builder; the caller may add options before calling forResult. maxNum of
     * 1 or less gives SINGLE, and anything larger gives MULTIPLE.
     */
    private static PictureSelectionModel image(Activity activity, int maxNum, boolean isCrop, int aspectX, int aspectY, boolean isExamine) {
        PictureSelectionModel model = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(maxNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(maxNum)
                .isCamera(!isExamine)
                .isGif(false)
                .isEnableCrop(isCrop)
                .isCompress(true);
        // A ratio is set only when cropping and when both sides are positive, so callers pass 0, 0
        // to leave the ratio free.
        if (isCrop && aspectX > 0 && aspectY > 0) {
            model.withAspectRatio(aspectX, aspectY);
        }
        return model;
    }

    /**
     * 选择器里的图片用 Glide 加载
     */
    private static class GlideEngine implements ImageEngine {
        /**
         * Stateless, so one shared instance serves every model.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers are decoded as a bitmap and center-cropped to fill the thumbnail.
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
