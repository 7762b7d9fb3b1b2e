// Stand-in for the image loading library's request manager: starts requests for one kind of result.
package b.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public class j {
    private final Context context;

    j(Context context) {
        this.context = context;
    }

    /** A request for a bitmap. */
    public i<Bitmap> f() {
        return new i<>(context, Bitmap.class);
    }

    /** A request for the downloaded file. */
    public i<File> m() {
        return new i<>(context, File.class);
    }

    public i<Drawable> r(String url) {
        return new i<Drawable>(context, Drawable.class).r(url);
    }

    public i<Drawable> q(int resourceId) {
        i<Drawable> request = new i<>(context, Drawable.class);
        request.source = resourceId;
        return request;
    }
}
