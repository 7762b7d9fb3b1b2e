package gallery;

import a.b.e.h.p;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import b.a.a.c;

import com.iwa.guru.nanak.jayanti.greetings.R;

/**
 * One full-screen image view per gallery item, loading its url.
 */
public class ImagePagerAdapter extends p {
    private final Context context;

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int g() {
        return GalleryData.items.size();
    }

    @Override
    public Object e(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        c.t(context).r(GalleryData.items.get(position).url).w(c.t(context).q(R.drawable.placeholder)).m(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void b(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }
}
