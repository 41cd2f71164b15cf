// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent). Analytics cannot run here: calls are
// accepted and nothing is sent.
package com.umeng.analytics;

public class MobclickAgent {

    public static void onProfileSignOff() {
    }
}
