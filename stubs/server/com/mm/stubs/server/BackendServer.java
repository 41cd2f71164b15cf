// Backend stand-in: one small HTTP server on 127.0.0.1 answering the API host and the live host
// (point Urls at it with -Dmichat.host=<url> -Dmichat.live.host=<url>). Each endpoint answers from
// the in-memory Store; an unknown path answers an errno error. The anchor's worker websocket (LiveWorker)
// runs beside it on its own loopback port.
package com.mm.stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {
    // 未知接口的 errno
    public static final int ERRNO_NOT_FOUND = 404;

    private final HttpServer httpServer;
    private final Store store;
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    // 主播心跳 websocket，随后台启动和停止
    private LiveWorker liveWorker;

    private BackendServer(HttpServer httpServer, Store store) {
        this.httpServer = httpServer;
        this.store = store;
    }

    /**
     * 在 127.0.0.1 上启动，port 为 0 时任选端口
     */
    public static BackendServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(httpServer, new Store("http://127.0.0.1:" + httpServer.getAddress().getPort()));
        httpServer.createContext("/", server::handle);
        httpServer.createContext("/files/", server::file);
        SettingEndpoints.register(server);
        LoginEndpoints.register(server);
        UserEndpoints.register(server);
        CommonEndpoints.register(server);
        PayEndpoints.register(server);
        ChatEndpoints.register(server);
        GiftEndpoints.register(server);
        HomeEndpoints.register(server);
        CallEndpoints.register(server);
        FamilyEndpoints.register(server);
        DynamicEndpoints.register(server);
        MineEndpoints.register(server);
        ShellEndpoints.register(server);
        server.liveWorker = LiveWorker.start(server.store);
        LiveEndpoints.register(server);
        httpServer.start();
        return server;
    }

    /** 形如 http://127.0.0.1:port，没有结尾的 / */
    public String url() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public LiveWorker liveWorker() {
        return liveWorker;
    }

    /** 注册接口，path 为请求路径，如 /register/user_login.php */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public void stop() {
        liveWorker.close();
        httpServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        JsonObject reply;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, ApiRequest.UploadedFile> files = new LinkedHashMap<>();
            readParams(exchange, params, files);
            ApiRequest request = new ApiRequest(path, params, files, exchange.getRequestHeaders(),
                    exchange.getRemoteAddress().getAddress().getHostAddress());
            Endpoint endpoint = routes.get(path);
            reply = endpoint == null
                    ? Replies.error(ERRNO_NOT_FOUND, "接口不存在: " + path)
                    : endpoint.handle(request);
        } catch (RuntimeException e) {
            reply = Replies.error(500, "服务器错误: " + e);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // 文件服务器：/files/ 下上传过的文件原样返回，其余路径都答一张纯色占位图（.gif 路径为 GIF，其余 PNG）
    private void file(HttpExchange exchange) throws IOException {
        byte[] uploaded = store.file(exchange.getRequestURI().getPath());
        if (uploaded != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, uploaded.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(uploaded);
            }
            return;
        }
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x8533FF));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        String format = exchange.getRequestURI().getPath().endsWith(".gif") ? "gif" : "png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, format, png);
        exchange.getResponseHeaders().set("Content-Type", "image/" + format);
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    // 查询串、x-www-form-urlencoded 表单和 multipart/form-data 表单（文件放进 files），同名时表单优先
    private static void readParams(HttpExchange exchange, Map<String, String> params,
                                   Map<String, ApiRequest.UploadedFile> files) throws IOException {
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            if (contentType == null) return;
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(contentType, body, params, files);
            }
        }
    }

    // 按 boundary 切分各部分；ISO-8859-1 与字节一一对应，文件内容原样还原
    private static void parseMultipart(String contentType, byte[] body, Map<String, String> params,
                                       Map<String, ApiRequest.UploadedFile> files) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!boundary.find()) return;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (filename.find()) {
                files.put(name.group(1), new ApiRequest.UploadedFile(filename.group(1), bytes));
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * java com.mm.stubs.server.BackendServer [port]，打印地址后一直运行
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = start(port);
        System.out.println("backend stand-in listening on " + server.url());
    }
}
