// Backend stand-in: the live "worker" websocket the anchor keeps open while broadcasting (Java-WebSocket
// server on 127.0.0.1, port from the OS, started and stopped with the backend). The anchor connects to the
// worker_url that /live/live/start hands out (ws://127.0.0.1:port/live/worker?roomid=..) and sends
// {"type":"duiliao","userid","roomid"} every heart_interval_time seconds; each heartbeat of the room's anchor
// while the room is open is counted in the Store's LiveRoom and answered with {"type":"duiliao","roomid","time"},
// anything else with {"type":"error","msg"}.
package com.mm.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LiveWorker extends WebSocketServer {
    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    private LiveWorker(Store store) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.store = store;
        setReuseAddr(true);
    }

    /** 启动并等到端口绑定好 */
    static LiveWorker start(Store store) throws IOException {
        LiveWorker worker = new LiveWorker(store);
        worker.start();
        try {
            if (!worker.started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("live worker did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        if (worker.startError != null) {
            throw new IOException(worker.startError);
        }
        return worker;
    }

    /** 直播间的心跳地址 */
    public String url(String roomid) {
        return "ws://127.0.0.1:" + getPort() + "/live/worker?roomid=" + roomid;
    }

    void close() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject reply = new JsonObject();
        try {
            JsonObject beat = JsonParser.parseString(message).getAsJsonObject();
            String roomid = beat.has("roomid") ? beat.get("roomid").getAsString() : "";
            String userid = beat.has("userid") ? beat.get("userid").getAsString() : "";
            synchronized (store) {
                Store.LiveRoom room = store.liveRoom(roomid);
                if (room == null || !room.open || !room.anchorId.equals(userid)) {
                    reply.addProperty("type", "error");
                    reply.addProperty("msg", "直播间未开播");
                } else {
                    room.heartbeats++;
                    room.lastHeartbeat = System.currentTimeMillis();
                    reply.addProperty("type", "duiliao");
                    reply.addProperty("roomid", roomid);
                    reply.addProperty("time", room.lastHeartbeat / 1000);
                }
            }
        } catch (RuntimeException e) {
            reply.addProperty("type", "error");
            reply.addProperty("msg", "心跳格式错误");
        }
        conn.send(reply.toString());
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        // conn 为 null 时是服务端本身出错（如绑定端口失败）
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
    }
}
