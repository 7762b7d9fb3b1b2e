// Stand-in for the support library's PagerAdapter: makes and removes the pages of a view pager.
package android.support.v4.view;

import android.view.ViewGroup;

/**
 * The support library also makes isViewFromObject abstract.
 */
public abstract class PagerAdapter {

    /** How many pages there are. */
    public abstract int getCount();

    /** Puts the page at position into container and returns what stands for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Takes the page made by instantiateItem out of container. */
    public abstract void destroyItem(ViewGroup container, int position, Object page);
}
