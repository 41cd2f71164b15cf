// Stand-in for the Pinduoduo PAP ad-conversion SDK (com.xunmeng.pap.action.PAPAction). Attribution cannot run
// here: calls are accepted and nothing is reported.
package com.xunmeng.pap.action;

import android.content.Context;

public class PAPAction {

    public static void init(Context context, String appId, String appKey) {
    }
}
