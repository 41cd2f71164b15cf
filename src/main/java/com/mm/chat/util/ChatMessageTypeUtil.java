/*
 * Turns a message's JSON text into an integer type code. A recognised "Ext" string picks a fixed
 * code. With no "Ext", or an unrecognised one, the integer under "UserAction" is used instead, and
 * any failure leaves -1.
 */
package com.mm.chat.util;

import org.json.JSONObject;

public class ChatMessageTypeUtil {

    public static int parse(String content) {
        // -1 survives whenever parsing or a lookup throws. For example, {"Ext":"other"} with no
        // "UserAction" returns -1, because getInt throws before anything is assigned.
        int type = -1;
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("Ext")) {
                //通过扩展字段的方式进行判断
                String ext = jsonObject.getString("Ext");
                // Matches are exact and case-sensitive: {"Ext":"tips"} gives 8888, while "Tips"
                // falls through to the UserAction lookup.
                if (ext.equals("common_msg")) {
                    type = 802;
                } else if (ext.equals("call_msg")) {
                    type = 803;
                }else if(ext.equals("tips")){
                    type = 8888;
                } else if (ext.equals("RevokeMsg")) {
                    type = 804;
                } else if (ext.equals("keep_alive")) {
                    type = 806;
                } else if (ext.equals("ext_SmallGame")) {
                    type = 808;
                } else if (ext.equals("ext_LocationData")) {
                    type = 809;
                } else if (ext.equals("askPhotoPay")) {
                    type = 810;
                } else if (ext.equals("askPhoto")) {
                    type = 811;
                } else if (ext.equals("rank")) {
                    type = 812;
                } else if (ext.equals("activity")) {
                    type = 813;
                } else if (ext.equals("voice")) {
                    type = 814;
                } else if (ext.equals("video")) {
                    type = 815;
                } else if (ext.equals("BuyPurpleVip")) {
                    type = 816;
                } else if (ext.equals("private_gift")) {
                    type = 817;
                }else if(ext.equals("recommendMsg")){
                    type = 818;
                }else if(ext.equals("live_take_two_heart")){
                    type = 8887;
                }else if(ext.equals("video_chat_rem")){
                    type = 8886;
                }else if(ext.equals("video_chat_offline")){
                    type = 8885;
                } else {
                    // 未知的扩展字段，按UserAction解析
                    type = jsonObject.getInt("UserAction");
                }
            }else {
                // For example, {"UserAction":5} returns 5.
                type = jsonObject.getInt("UserAction");
            }
        } catch (Exception e) {
            // Errors are only printed, so callers must treat -1 as "could not be parsed".
            e.printStackTrace();
        }
        return type;
    }
}
