/*
 * Renders QR codes with ZXing into black-and-white bitmaps and saves them. encode builds the pixel
 * bitmap, createQRImage can overlay a centered logo, createPosterQRImage pastes the code onto a
 * copy of a poster, and save writes the result as a PNG file. Two separate helpers insert a bitmap
 * into the system image gallery through MediaStore.
 */
package com.mm.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片工具
 */
public class QRCodeUtils {

    /**
     * 保存图片到相册，成功返回 true
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        try {
            // The millisecond timestamp gives each saved image its own title and description.
            String name = "qr_" + System.currentTimeMillis();
            // insertImage returns the new item's URI string, or null when the insert fails.
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 保存图片到相册，gender 作为文件名的一部分，成功返回 true
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, String gender) {
        if (context == null || bitmap == null) {
            return false;
        }
        try {
            // For gender "f" at time 1000 the title is "qr_f_1000".
            String name = "qr_" + gender + "_" + System.currentTimeMillis();
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 生成 width x height 的二维码，logo 不为空时画在中间（边长为二维码的 1/5），存为 filePath（png）
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        Bitmap qr = encode(content, width, height);
        if (qr == null) {
            return false;
        }
        if (logo != null) {
            // Logo box is one fifth of each side, centered: for a 500x500 code it is 100x100 with
            // its corner at (200, 200).
            int logoWidth = width / 5;
            int logoHeight = height / 5;
            int left = (width - logoWidth) / 2;
            int top = (height - logoHeight) / 2;
            // A null source rect scales the whole logo into the box, drawing on the code bitmap in
            // place.
            new Canvas(qr).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        }
        return save(qr, filePath);
    }

    /**
     * 把 width x height 的二维码画在海报右下角（留 1/20 海报宽的边距），存为 filePath（png）
     */
    public static boolean createPosterQRImage(String content, int width, int height, Bitmap poster, String filePath) {
        Bitmap qr = encode(content, width, height);
        if (qr == null || poster == null) {
            return false;
        }
        // Copied as a mutable ARGB_8888 bitmap because Canvas needs a mutable target, and the
        // caller's poster stays unchanged.
        Bitmap result = poster.copy(Bitmap.Config.ARGB_8888, true);
        int margin = result.getWidth() / 20;
        // For a 1080x1920 poster the margin is 54, and a 300x300 code lands with its corner at
        // (726, 1566).
        new Canvas(result).drawBitmap(qr, result.getWidth() - width - margin, result.getHeight() - height - margin, null);
        return save(result, filePath);
    }

    // 黑白二维码，内容为空或编码失败时为 null
    private static Bitmap encode(String content, int width, int height) {
        // Empty content or a non-positive size returns null without calling ZXing.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // One-module quiet zone around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major fill: the pixel at (x, y) sits at index y * width + x, black where
                    // the matrix bit is set.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean save(Bitmap bitmap, String filePath) {
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            // PNG is lossless, so quality 100 is ignored; the result is false when compression
            // fails.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
