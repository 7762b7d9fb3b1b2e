// Stand-in for Glide's request builder: loads a URL (http or file, through java.net.URL)
// or a resource id, as a Bitmap, a Drawable or a downloaded File, off the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RequestBuilder<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private final Class<T> type;
    Object source;
    private RequestBuilder<T> thumbnail;

    RequestBuilder(Context context, Class<T> type) {
        this.context = context;
        this.type = type;
    }

    /** Sets the URL to load. */
    public RequestBuilder<T> load(String url) {
        source = url;
        return this;
    }

    /** A request whose result is shown while this one loads. */
    public RequestBuilder<T> thumbnail(RequestBuilder<T> thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    /** Loads at the original size. */
    public Future<T> submit() {
        return submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /** Loads scaled to width x height; Integer.MIN_VALUE keeps the original size. */
    public Future<T> submit(final int width, final int height) {
        return EXECUTOR.submit(new Callable<T>() {
            @Override
            public T call() throws IOException {
                return fetch(width, height);
            }
        });
    }

    /** Loads off the main thread, showing the thumbnail first, and sets the result on view. */
    public void into(final ImageView view) {
        final Handler main = new Handler(Looper.getMainLooper());
        // There is no cache here, and an earlier load into the same view is not cancelled, unlike
        // Glide.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The full image waits for the thumbnail here. Glide loads both at once and drops
                // a thumbnail that comes late.
                for (RequestBuilder<T> request : thumbnail == null ? List.of(RequestBuilder.this) : List.of(thumbnail, RequestBuilder.this)) {
                    try {
                        final Object result = request.fetch(Integer.MIN_VALUE, Integer.MIN_VALUE);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result instanceof Bitmap) view.setImageBitmap((Bitmap) result);
                                else view.setImageDrawable((Drawable) result);
                            }
                        });
                    } catch (IOException e) {
                        Log.w("ImageLoader", "Loading " + request.source + " failed", e);
                    }
                }
            }
        });
    }

    private T fetch(int width, int height) throws IOException {
        if (source instanceof Integer) {
            return type.cast(context.getDrawable((Integer) source));
        }
        try (InputStream in = new URL((String) source).openStream()) {
            if (type == File.class) {
                File file = File.createTempFile("download", null, context.getCacheDir());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    in.transferTo(out);
                }
                return type.cast(file);
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("Not an image: " + source);
            if (width != Integer.MIN_VALUE) bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            return type.cast(type == Bitmap.class ? bitmap : new BitmapDrawable(context.getResources(), bitmap));
        }
    }
}
