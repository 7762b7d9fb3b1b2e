// Stand-in for the support library's ViewPager: shows the adapter's current page; the page is changed
// by setCurrentItem, not by a swipe.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private int currentItem;
    private Object page;
    private OnPageChangeListener listener;
    private PageTransformer transformer;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        removePage();
        this.adapter = adapter;
        currentItem = 0;
        showPage();
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Moves to item, clamped to the pages there are; there is no animation, smooth or not. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        int clamped = adapter == null ? 0 : Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (clamped == currentItem && page != null) return;
        removePage();
        currentItem = clamped;
        showPage();
        if (listener != null) listener.onPageSelected(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Only the current page is ever kept. */
    public void setOffscreenPageLimit(int limit) {
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * reverseDrawingOrder is ignored here, and a null transformer throws once a page is shown,
     * whereas the library accepts null to clear it.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.transformer = transformer;
        if (page instanceof View) transformer.transformPage((View) page, 0);
    }

    private void removePage() {
        if (page != null) adapter.destroyItem(this, currentItem, page);
        page = null;
    }

    private void showPage() {
        if (adapter == null || adapter.getCount() == 0) return;
        page = adapter.instantiateItem(this, currentItem);
        if (transformer != null && page instanceof View) transformer.transformPage((View) page, 0);
    }
}
