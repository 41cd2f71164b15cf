// Stand-in for the MobTech MobSDK core (com.mob.MobSDK). The MobTech services (one-click login, SMS) cannot run
// here; init and the privacy grant are accepted and do nothing.
package com.mob;

import android.content.Context;

import com.mob.secverify.OperationCallback;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
    }
}
