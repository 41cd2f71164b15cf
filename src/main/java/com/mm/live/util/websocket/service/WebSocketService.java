/*
 * Foreground service holding one WebSocket connection that forwards each text message to EventBus
 * as a WebSocketEvent. A heartbeat on a Handler checks the client every 10 seconds, reconnecting a
 * closed client and creating one if it is null; close or error events pull that check forward to
 * 100 ms. Components bind through JWebSocketClientBinder to reach sendMsg, and onDestroy stops the
 * heartbeat before closing the client.
 */
package com.mm.live.util.websocket.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.util.Log;
import com.mm.framework.utils.klog.KLog;
import com.mm.live.R;
import com.mm.live.util.WebSocketEvent;
import com.mm.live.util.websocket.JWebSocketClient;
import com.mm.live.util.websocket.SocketConfig;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketService extends Service {
    private final static String TAG = WebSocketService.class.getSimpleName();

    //灰色保活
    private static final int GRAY_SERVICE_ID = 1001;

    //websocket客户端
    public JWebSocketClient client;
    private JWebSocketClientBinder mBinder = new JWebSocketClientBinder();
    //心跳检测的频率
    private static final long HEART_BEAT_RATE = 10 * 1000;
    //连接关闭或出错后重新检测的延时
    private static final long CLOSE_RECON_TIME = 100;//100毫秒
    /**
     * Created without a Looper, so it binds to the thread that builds the service, and every
     * heartbeat run and identity check runs there.
     */
    private Handler mHandler = new Handler();
    //心跳检测
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null) {
                // A client neither closed nor open (still connecting or closing) is only logged
                // and left until the next tick.
                if (client.isClosed()) {
                    // reconnectWs removes pending heartbeats, but this run's postDelayed at the
                    // end comes after it, so the cycle keeps going.
                    reconnectWs();
                    KLog.e(TAG, "心跳包检测WebSocket连接状态：已关闭");
                } else if (client.isOpen()) {
                    KLog.d(TAG, "心跳包检测WebSocket连接状态：已连接");
                } else {
                    KLog.e(TAG, "心跳包检测WebSocket连接状态：已断开");
                }
            } else {//client为空
                initSocketClient();
                Log.e(TAG, "心跳包检测WebSocket连接状态：client已为空，重新初始化连接");
            }
            //每隔一定的时间检测一次长连接
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private Notification createForegroundNotification() {
        // 普通notification适配
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = SocketConfig.NOTIFICATION_CHANNEL_ID;
        // 构建 Channel
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, SocketConfig.NOTIFICATION_CHANNELNAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(SocketConfig.NOTIFICATION_CHANNEL_DESCRIPTION);
            notificationChannel.enableVibration(false);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.drawable.ic_launcher_my);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText("正在运行中");
        builder.setWhen(System.currentTimeMillis());
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below O, the inner service plus an empty Notification with the same id keep foreground
        // status; from O a real channel notification is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(new Intent(this, GrayInnerService.class));
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else {
            Notification notification = createForegroundNotification();
            startForeground(SocketConfig.CHANNEL_ID, notification);
        }
        //初始化websocket
        initSocketClient();
        // The first check comes 10 seconds after creation, unless a close or error pulls it
        // forward.
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
    }

    /**
     * 初始化websocket连接
     */
    private void initSocketClient() {
        URI uri = URI.create(SocketConfig.WS_PERFIX);
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                // Runs on the socket's own thread; EventBus delivers each raw text frame to its
                // subscribers.
                EventBus.getDefault().post(new WebSocketEvent(message));
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {

            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Log.e(TAG, "onClose() 连接断开_reason：" + reason);
                // Passes itself so the main-thread check can ignore events from a client that has
                // already been replaced or closed.
                postEarlyHeartBeat(this);
            }

            @Override
            public void onError(Exception ex) {
                Log.e(TAG, "onError() ex：" + ex);
                postEarlyHeartBeat(this);
            }
        };
        connect();
    }

    /**
     * 连接websocket
     */
    private void connect() {
        // connectBlocking waits for the handshake, so it runs on a new thread to keep the main
        // thread free.
        new Thread() {
            @Override
            public void run() {
                try {
                    //connectBlocking多出一个等待操作，会先连接再发送，否则未连接发送会报错
                    client.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    public void sendMsg(String msg) {
        // After closeConnect the client is null and the message is dropped; send errors, such as
        // sending before the socket is open, are caught and only printed.
        if (null != client) {
            try {
                client.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        closeConnect();
        super.onDestroy();
    }

    /**
     * 断开连接
     */
    public void closeConnect() {
        // The heartbeat is removed first so a pending tick cannot create a new client after
        // closing.
        mHandler.removeCallbacks(heartBeatRunnable);
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Nulling in finally, even if close throws, makes the closing client's later onClose
            // fail the client == source check and not restart the heartbeat.
            client = null;
        }
    }

    //开启重连
    private void reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "开启重连");
                    // Reuses the same client object; the heartbeat keeps checking it afterwards.
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // Only the current client may pull the heartbeat forward; checked on the main thread.
    private void postEarlyHeartBeat(final JWebSocketClient source) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // For the current client, the pending 10-second tick is replaced by one 100 ms
                // away: an error at 3 s is checked at about 3.1 s instead of 10 s.
                if (client == source) {
                    mHandler.removeCallbacks(heartBeatRunnable);
                    mHandler.postDelayed(heartBeatRunnable, CLOSE_RECON_TIME);
                }
            }
        });
    }

    /**
     * 返回一个Binder对象
     */
    public class JWebSocketClientBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    /**
     * 灰色保活
     */
    public static class GrayInnerService extends Service {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Enters the foreground with the shared id and leaves it at once, then stops itself.
            startForeground( GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        /**
         * 如果Service被终止
         * 当资源再次充足的时候
         * 会尝试重新启动Service
         */
        return START_STICKY;
    }

}
