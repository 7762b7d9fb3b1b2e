// Stand-in for the support library's FragmentStatePagerAdapter: each page is the fragment s(position),
// added into the pager through the fragment manager.
package android.support.v4.app;

import a.b.e.h.p;

import android.view.ViewGroup;

public abstract class r extends p {
    private final m manager;

    public r(m manager) {
        this.manager = manager;
    }

    /** The fragment for the page at position. */
    public abstract h s(int position);

    @Override
    public Object e(ViewGroup container, int position) {
        h fragment = s(position);
        manager.a.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }

    @Override
    public void b(ViewGroup container, int position, Object page) {
        manager.a.beginTransaction().remove((h) page).commitNowAllowingStateLoss();
    }
}
