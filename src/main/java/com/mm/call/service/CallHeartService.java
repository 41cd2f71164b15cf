/*
 * Android service that, once started with a CallHeart parcel, sends it to the call partner as a
 * Tencent IM online message. The first beat goes out 2 seconds after start and then one every 10
 * seconds until the service is destroyed. Each start command replaces the running timer instead of
 * adding a second one.
 */
package com.mm.call.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.call.CallHeart;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Timer;
import java.util.TimerTask;

public class CallHeartService extends Service {

     public static String CALLHEART = "callheart";

     String TAG = "CallHeartService";
     String userId = "";
     CallHeart callHeart=new CallHeart();
     Timer heartTimer=null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer here stops the heartbeat together with the service.
        stopHeartTimer();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent, the previous callHeart and userId are kept and the timer is
        // restarted with them.
        if(null!=intent){
           callHeart=intent.getParcelableExtra(CALLHEART);
           userId=callHeart.friendid;
        }
        if (userId!=null) {
            starHeartTimer();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 发送自定义心跳
     */
    public void sendCustomCallHeartMsg(){
            if(null!=callHeart){
                V2TIMMessage message = TecentIMService.getInstance().obatinCallHeart(callHeart);
                TecentIMService.getInstance().sendC2COnlineMsg(userId,message,null);
            }
    }

    public void stopHeartTimer(){
        if(null!=heartTimer){
            heartTimer.cancel();
            heartTimer=null;
        }
    }

    public void starHeartTimer(){
        // Cancelling first means repeated start commands never leave two timers sending beats.
        stopHeartTimer();
        heartTimer=new Timer();
        // The first run comes after 2000 ms and then every 10000 ms, on the Timer's own background
        // thread.
        heartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendCustomCallHeartMsg();
            }
        }, 2000,10000);
    }
}
