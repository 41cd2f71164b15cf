// Stand-in for the Tencent GDT ad-conversion SDK (com.qq.gdt.action.GDTAction). Attribution cannot run here:
// calls are accepted and nothing is reported.
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

public class GDTAction {

    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
    }

    public static void logAction(String type) {
    }

    public static void logAction(String type, JSONObject params) {
    }

    public static void setUserUniqueId(String id) {
    }
}
