/*
 * Two static helpers: URL decoding that gives back the untouched input when decoding throws, and
 * Base64 encoding of bytes into one unwrapped string.
 */
package com.mm.framework.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 编解码工具
 */
public class EncodeUtil {

    /**
     * URL 解码（UTF-8），失败返回原串
     */
    public static String urlDecode(String input) {
        try {
            return URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return input;
        }
    }

    /**
     * Base64 编码为字符串（不换行）
     */
    public static String base64Encode2String(byte[] input) {
        // Null and zero-length input both give "" without calling Base64.
        if (input == null || input.length == 0) {
            return "";
        }
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
