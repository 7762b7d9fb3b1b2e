// Stand-in for the support library's FragmentStatePagerAdapter: each page is the fragment
// getItem(position), added into the pager through the fragment manager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager manager;

    public FragmentStatePagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment for the page at position. */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        // Commits at once; the library commits in finishUpdate.
        manager.framework.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        manager.framework.beginTransaction().remove((Fragment) page).commitNowAllowingStateLoss();
    }
}
