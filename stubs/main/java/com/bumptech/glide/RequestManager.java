// Stand-in for Glide's request manager: starts requests for one kind of result.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** A request for a bitmap. */
    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, Bitmap.class);
    }

    /** A request for the downloaded file. */
    public RequestBuilder<File> downloadOnly() {
        return new RequestBuilder<>(context, File.class);
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<Drawable>(context, Drawable.class).load(url);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        RequestBuilder<Drawable> request = new RequestBuilder<>(context, Drawable.class);
        request.source = resourceId;
        return request;
    }
}
