// Backend stand-in: /setting/* endpoints of the API host.
package com.mm.stubs.server;

class SettingEndpoints {

    static void register(BackendServer server) {
        Store store = server.store();
        // 初始化参数
        server.route("/setting/get_init_param.php", request -> {
            synchronized (store) {
                return Replies.ok(store.initParam.deepCopy());
            }
        });
    }
}
