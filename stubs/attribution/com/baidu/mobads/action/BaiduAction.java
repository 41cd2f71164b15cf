// Stand-in for the Baidu ad-conversion SDK (com.baidu.mobads.action.BaiduAction). Attribution cannot run here:
// every call is accepted and nothing is reported.
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

public class BaiduAction {

    public static void init(Context context, long userActionSetId, String appSecretKey) {
    }

    public static void setActivateInterval(Context context, int days) {
    }

    public static void setPrintLog(boolean print) {
    }

    public static void setPrivacyStatus(int status) {
    }

    public static void logAction(String type, JSONObject params) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
