// Stand-in for a phone vendor's offline push service: the part of the phone that keeps the app's registration and
// shows the notifications its push server sends while the app is not listening. No vendor push SDK is in the tree or
// can be had here.
// register keeps a user's registration (the intent a tap starts and the receiver the tap's payload goes to);
// unregister removes it.
// Push server's side: deliver(alias, title, text, payload) is called by whoever plays the server (a test). For a
// registered user it shows a system notification; a tap hands the payload to the app's receiver, then starts the
// registration's intent. For a user with no registration it shows nothing and answers false.
package com.mm.stubs.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushClient {
    /** Takes the payload of a tapped notification. */
    public interface Receiver {
        void onNotificationClicked(String payload);
    }

    private static final String ACTION_CLICK = "com.mm.stubs.push.CLICK";
    private static final String CHANNEL = "push";
    private static final Map<String, Registration> registrations = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger();
    private static Context context;

    private static final class Registration {
        final Intent clickIntent;
        final Receiver receiver;

        Registration(Intent clickIntent, Receiver receiver) {
            this.clickIntent = clickIntent;
            this.receiver = receiver;
        }
    }

    /** A tap on one of the notifications: its payload to the user's registration, then the registration's intent. */
    private static final BroadcastReceiver CLICKS = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            Registration registration = registrations.get(intent.getStringExtra("alias"));
            if (registration != null) {
                registration.receiver.onNotificationClicked(intent.getStringExtra("payload"));
                c.startActivity(registration.clickIntent);
            }
        }
    };

    private PushClient() {
    }

    public static void register(Context appContext, String alias, Intent clickIntent, Receiver receiver) {
        if (context != appContext.getApplicationContext()) {
            context = appContext.getApplicationContext();
            context.registerReceiver(CLICKS, new IntentFilter(ACTION_CLICK));
        }
        registrations.put(alias, new Registration(clickIntent, receiver));
    }

    public static void unregister(String alias) {
        if (alias != null) {
            registrations.remove(alias);
        }
    }

    /** The push server sends a notification to the user's registration; false when the user has none. */
    public static boolean deliver(String alias, String title, String text, String payload) {
        if (!registrations.containsKey(alias)) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "push", NotificationManager.IMPORTANCE_HIGH));
        }
        int id = ids.incrementAndGet();
        Intent click = new Intent(ACTION_CLICK).setPackage(context.getPackageName())
                .putExtra("alias", alias).putExtra("payload", payload);
        PendingIntent tap = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
        return true;
    }
}
