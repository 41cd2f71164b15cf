// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAParser): loads an animation file from a URL (real HTTP, on a
// background thread) or from assets, and reports onComplete with the loaded file, or onError, on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    public static final Companion Companion = new Companion();

    private static SVGAParser shareParser;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public static class Companion {
        public SVGAParser shareParser() {
            if (shareParser == null) {
                shareParser = new SVGAParser(null);
            }
            return shareParser;
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        new Thread(() -> {
            try (InputStream in = url.openStream()) {
                deliver(readAll(in), callback);
            } catch (IOException e) {
                deliver(null, callback);
            }
        }, "SVGAParser").start();
    }

    /**
     * Reads the asset on the calling thread, unlike SVGAParser, which decodes on a worker thread;
     * the callback still comes later, from the main handler.
     */
    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        if (context == null) {
            deliver(null, callback);
            return;
        }
        try (InputStream in = context.getAssets().open(name)) {
            deliver(readAll(in), callback);
        } catch (IOException e) {
            deliver(null, callback);
        }
    }

    private static void deliver(final byte[] data, final ParseCompletion callback) {
        mainHandler.post(() -> {
            if (callback == null) {
                return;
            }
            if (data == null) {
                callback.onError();
            } else {
                // Any bytes, even an empty file, succeed here, whereas SVGAParser calls onError
                // for data it cannot parse.
                callback.onComplete(new SVGAVideoEntity(data));
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
