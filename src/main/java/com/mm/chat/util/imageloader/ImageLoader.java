/*
 * Single shared loader that picks a loading path by uri prefix. Asset, drawable or mipmap
 * resource, and local file uris are loaded synchronously in the call, and anything else goes to
 * Glide. Only the asset and file branches can throw IOException. A resource name found in neither
 * drawable nor mipmap leaves the view unchanged, and a null uri or view does nothing.
 */
package com.mm.chat.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;

/**
 * 表情图标加载：assets://、drawable://、file:// 本地加载，其他地址交给 Glide
 */
public class ImageLoader {
    private static final String ASSETS = "assets://";
    private static final String DRAWABLE = "drawable://";
    private static final String FILE = "file://";

    private static volatile ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        // Holds the application context so the shared instance never keeps an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field builds one instance; the context passed on
     * later calls is ignored.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) throws IOException {
        if (uri == null || imageView == null) {
            return;
        }
        if (uri.startsWith(ASSETS)) {
            // try-with-resources closes the asset stream whether decoding succeeds or throws.
            try (InputStream in = context.getAssets().open(uri.substring(ASSETS.length()))) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            }
        } else if (uri.startsWith(DRAWABLE)) {
            String name = uri.substring(DRAWABLE.length());
            // getIdentifier returns 0 when no drawable has this name, so mipmap is tried next; if
            // both give 0, nothing is set.
            int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (resId == 0) {
                resId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
            }
            if (resId != 0) {
                imageView.setImageResource(resId);
            }
        } else if (uri.startsWith(FILE)) {
            Bitmap bitmap = BitmapFactory.decodeFile(uri.substring(FILE.length()));
            if (bitmap == null) {
                // A missing or undecodable file yields a null bitmap, which is reported to the
                // caller as IOException.
                throw new IOException("decode failed: " + uri);
            }
            imageView.setImageBitmap(bitmap);
        } else {
            // Any other uri, such as a network address, is handed to Glide with the application
            // context.
            Glide.with(context).load(uri).into(imageView);
        }
    }
}
