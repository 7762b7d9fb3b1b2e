/*
 * Serves ViewPager pages from the shared GalleryData.images list. Each page is a new ImageView
 * that is added to the container and filled by Glide from the item's url, with the placeholder
 * drawable as its thumbnail; the pager removes the view again when it destroys the page.
 */
package gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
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
        return GalleryData.images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // position must fall within the shared list; an index past its end throws.
        Glide.with(context).load(GalleryData.images.get(position).url).thumbnail(Glide.with(context).load(R.drawable.placeholder)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }
}
