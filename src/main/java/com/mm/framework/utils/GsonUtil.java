/*
 * Wraps one shared Gson instance. Both fromJson overloads turn a JsonSyntaxException into null,
 * and parseJsonWithGson forwards to the Class overload.
 */
package com.mm.framework.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Gson 工具，解析失败返回 null
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // Gson returns null for a null or empty json string rather than throwing.
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> T parseJsonWithGson(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }
}
