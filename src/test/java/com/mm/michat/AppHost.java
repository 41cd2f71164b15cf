package com.mm.michat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.mm.framework.https.MichatOkHttpUtils;
import com.mm.stubs.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import okhttp3.OkHttpClient;

/**
 * Plays the host's part for the app under Robolectric: points the app's hosts at the backend stand-in, launches the
 * manifest's launcher activity, runs the main looper and the clock, and creates each activity the app starts.
 */
public final class AppHost {
    private static BackendServer server;

    private AppHost() {
    }

    /** The backend stand-in on 127.0.0.1, started once per JVM; Urls reads the hosts when it is first loaded. */
    public static synchronized BackendServer backend() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("michat.host", server.url());
            System.setProperty("michat.live.host", server.url());
        }
        return server;
    }

    /** Stops the backend stand-in (the network is down until {@link #restartBackend()}). */
    public static void stopBackend() {
        backend().stop();
    }

    /** Starts a fresh backend stand-in on the same port. */
    public static synchronized BackendServer restartBackend() {
        int port = java.net.URI.create(server.url()).getPort();
        try {
            server = BackendServer.start(port);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Starts the launcher activity the way Android does: the launch intent of the manifest's package. */
    public static Activity launch() {
        running();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** The app's process as Android leaves it before a screen opens: the backend reachable, the Application created. */
    private static void running() {
        backend();
        // ARouter is initialised once per JVM, while Robolectric makes a new Application for every test: hand ARouter
        // this test's Application, as a fresh process would have it
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a screen the way the app does (a route call in the running app) and returns the activity it starts. */
    public static Activity open(Runnable navigation) {
        running();
        navigation.run();
        shadowOf(Looper.getMainLooper()).idle();
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Types into the text field with the given id, as a person would. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view with the given id. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing the given text on the dialog in front. */
    public static void clickDialog(String text) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Creates, starts and resumes the activity the intent names; what it asks its server and loads is then in. */
    public static Activity start(Intent intent) {
        running();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            for (int round = 0; round < 50 && working(); round++) {
                awaitReplies();
                shadowOf(Looper.getMainLooper()).idle();
            }
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the app run for the given app time (looper and clock, which stands still while the network answers), creating
     * each activity it starts; returns the activity in front at the end.
     */
    public static Activity run(Activity current, long appMillis) throws InterruptedException {
        for (long t = 0; t < appMillis; t += 50) {
            step();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
            }
        }
        return current;
    }

    /** One step of {@link #run}: 50 ms of app time once the network has answered, and a little real time. */
    public static void step() throws InterruptedException {
        awaitReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10);
    }

    /**
     * The app's HTTP clients and its image loader work in real time, which the app's clock (run by these steps) does
     * not see: the clock stands still while they have work under way, as on a phone whose server answers at once.
     * Their callbacks are on the main looper by the time the work ends. Work still open after a minute lets time go on.
     */
    private static void awaitReplies() {
        long end = System.nanoTime() + 60_000_000_000L;
        while (working() && System.nanoTime() < end) {
            LockSupport.parkNanos(2_000_000);
        }
    }

    private static boolean working() {
        return busy(OkGo.getInstance().getOkHttpClient()) || busy(MichatOkHttpUtils.getOkHttpClient()) || loadingImages();
    }

    private static boolean busy(OkHttpClient client) {
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0;
    }

    /** Glide's engine holds each load under way among its jobs until the load ends; Glide has no call that says so. */
    private static boolean loadingImages() {
        Object glide = field(Glide.class, null, "glide");
        Object engine = glide == null ? null : field(Glide.class, glide, "engine");
        if (engine == null) {
            return false;
        }
        synchronized (engine) {
            Object jobs = field(engine.getClass(), engine, "jobs");
            return !((Map<?, ?>) field(jobs.getClass(), jobs, "jobs")).isEmpty()
                    || !((Map<?, ?>) field(jobs.getClass(), jobs, "onlyCacheJobs")).isEmpty();
        }
    }

    private static Object field(Class<?> type, Object owner, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app until the condition holds, or fails after the given app time. */
    public static Activity runUntil(Activity current, long appMillis, java.util.function.Predicate<Activity> done)
            throws InterruptedException {
        for (long t = 0; t < appMillis && !done.test(current); t += 200) {
            current = run(current, 200);
        }
        if (!done.test(current)) {
            throw new AssertionError("not reached; in front: " + describe(current));
        }
        return current;
    }

    /** The texts a person sees on the activity and on the dialog in front of it. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    public static String describe(Activity activity) {
        return activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "") + " " + texts(activity);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
