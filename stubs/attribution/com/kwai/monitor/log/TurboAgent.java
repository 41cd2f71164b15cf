// Stand-in for the Kuaishou TurboAgent (attribution) SDK (com.kwai.monitor.log.TurboAgent). Attribution cannot
// run here: calls are accepted and nothing is reported.
package com.kwai.monitor.log;

public class TurboAgent {

    public static void init(TurboConfig config) {
    }

    public static void onRegister() {
    }

    public static void onPay(double money) {
    }
}
