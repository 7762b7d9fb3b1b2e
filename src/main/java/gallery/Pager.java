/*
 * ViewPager whose touch paging can be switched off at run time: when disabled, both touch hooks
 * return false, so drags never change pages and touches reach the child views, while
 * setCurrentItem still works.
 */
package gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class Pager extends ViewPager {
    // flag to disable view pager to enable swipe or not
    private boolean pagingEnabled = true;

    public Pager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled)
            return super.onInterceptTouchEvent(event);

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled)
            return super.onTouchEvent(event);

        return false;
    }

    /**
     * Paging stays on until this is called with false.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
