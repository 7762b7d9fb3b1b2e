// Stand-in for the support library's PagerAdapter: makes and removes the pages of a view pager.
package a.b.e.h;

import android.view.ViewGroup;

public abstract class p {

    /** How many pages there are. */
    public abstract int g();

    /** Puts the page at position into container and returns what stands for it. */
    public abstract Object e(ViewGroup container, int position);

    /** Takes the page made by e out of container. */
    public abstract void b(ViewGroup container, int position, Object page);
}
