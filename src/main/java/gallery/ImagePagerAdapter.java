package gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import b.a.a.c;

import com.iwa.guru.nanak.jayanti.greetings.R;

/**
 * One full-screen image view per gallery item, loading its url.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return GalleryData.items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        c.t(context).r(GalleryData.items.get(position).url).w(c.t(context).q(R.drawable.placeholder)).m(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }
}
