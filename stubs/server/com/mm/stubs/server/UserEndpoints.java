// Backend stand-in: user data endpoints of the API host: file upload (/file/upload.php, multipart; the
// bytes are kept in the Store and served under /files/) and own profile update (/set_info/set_user_info.php).
package com.mm.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class UserEndpoints {

    static void register(BackendServer server) {
        Store store = server.store();

        // 上传文件：字段 file，type 为文件类型（image/audio/log...），data 为文件地址
        server.route("/file/upload.php", request -> {
            ApiRequest.UploadedFile file = request.files.get("file");
            if (file == null) {
                return Replies.error(CommonEndpoints.ERRNO_BAD_PARAM, "没有上传文件");
            }
            String path = store.saveFile(request.param("type"), file.filename, file.bytes);
            return Replies.ok(new JsonPrimitive(server.url() + path));
        });

        // 更新自己的资料：只改请求里带了的字段
        server.route("/set_info/set_user_info.php", request -> {
            synchronized (store) {
                Store.User user = store.userByToken(request.header("X-API-TOKEN"));
                if (user == null) {
                    return Replies.error(Replies.TOKEN_INVALID, "登录已失效");
                }
                if (request.params.containsKey("sex")) user.sex = request.param("sex");
                if (request.params.containsKey("nickname")) user.nickname = request.param("nickname");
                if (request.params.containsKey("headpho")) user.headpho = request.param("headpho");
                if (request.params.containsKey("birthday")) user.birthday = request.param("birthday");
                if (request.params.containsKey("height")) user.height = request.param("height");
                if (request.params.containsKey("wx_account")) user.wxAccount = request.param("wx_account");
                MineEndpoints.setProfile(user, request);
                JsonObject reply = Replies.ok(null);
                reply.addProperty("content", "资料已提交");
                return reply;
            }
        });
    }
}
