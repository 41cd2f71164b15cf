// Backend stand-in: the reply envelope the client parses, {"errno":..,"content":..,"data":..}.
package com.mm.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Replies {
    public static final int SUCCESS = 0;
    // 账号禁用，与客户端 ApiCode.ACCOUNT_BAN 一致
    public static final int ACCOUNT_BAN = 612;
    // token 过期或失效，与客户端 ApiCode.ACCOUNT_TOKEN 一致
    public static final int TOKEN_INVALID = 886;

    public static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errno", SUCCESS);
        reply.addProperty("content", "");
        if (data != null) reply.add("data", data);
        return reply;
    }

    public static JsonObject error(int errno, String content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errno", errno);
        reply.addProperty("content", content);
        return reply;
    }

    /**
     * 612：content 是封禁信息 {"message","gotourl"} 的 json 字符串（登录页按 EmbargoInfo 解析），
     * data 是同样的对象（JsonCallback 按 BanException.BanBean 解析）
     */
    public static JsonObject banned(String message, String gotourl) {
        JsonObject info = new JsonObject();
        info.addProperty("message", message);
        info.addProperty("gotourl", gotourl);
        JsonObject reply = error(ACCOUNT_BAN, info.toString());
        reply.add("data", info);
        return reply;
    }
}
