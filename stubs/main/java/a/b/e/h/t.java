// Stand-in for the support library's ViewPager: shows the adapter's current page; the page is changed
// by setCurrentItem, not by a swipe.
package a.b.e.h;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class t extends FrameLayout {
    private p adapter;
    private int currentItem;
    private Object page;
    private j listener;
    private k transformer;

    /** OnPageChangeListener: scrolled, scroll state changed, selected. */
    public interface j {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int state);

        void c(int position);
    }

    /** PageTransformer */
    public interface k {
        void a(View page, float position);
    }

    public t(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(p adapter) {
        removePage();
        this.adapter = adapter;
        currentItem = 0;
        showPage();
    }

    public void setCurrentItem(int item) {
        J(item, true);
    }

    /** Moves to item, clamped to the pages there are; there is no animation, smooth or not. */
    public void J(int item, boolean smoothScroll) {
        int clamped = adapter == null ? 0 : Math.max(0, Math.min(item, adapter.g() - 1));
        if (clamped == currentItem && page != null) return;
        removePage();
        currentItem = clamped;
        showPage();
        if (listener != null) listener.c(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Only the current page is ever kept. */
    public void setOffscreenPageLimit(int limit) {
    }

    public void setOnPageChangeListener(j listener) {
        this.listener = listener;
    }

    public void M(boolean reverseDrawingOrder, k transformer) {
        this.transformer = transformer;
        if (page instanceof View) transformer.a((View) page, 0);
    }

    private void removePage() {
        if (page != null) adapter.b(this, currentItem, page);
        page = null;
    }

    private void showPage() {
        if (adapter == null || adapter.g() == 0) return;
        page = adapter.e(this, currentItem);
        if (transformer != null && page instanceof View) transformer.a((View) page, 0);
    }
}
