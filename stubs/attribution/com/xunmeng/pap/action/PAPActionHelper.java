// Stand-in for the Pinduoduo PAP ad-conversion event helper (com.xunmeng.pap.action.PAPActionHelper). Events are
// accepted and not reported.
package com.xunmeng.pap.action;

public class PAPActionHelper {

    public static void onEventRegister(int type, boolean isSuccess) {
    }
}
