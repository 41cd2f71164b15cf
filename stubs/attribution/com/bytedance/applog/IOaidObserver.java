// Stand-in for the ByteDance AppLog (Toutiao attribution) SDK OAID observer (com.bytedance.applog.IOaidObserver).
package com.bytedance.applog;

public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    class Oaid {
    }
}
