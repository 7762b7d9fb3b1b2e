package gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.iwa.guru.nanak.jayanti.greetings.R;

/**
 * View Pager that consumes or ignores touch events according to the swipe resource
 */

public class MyPager extends ViewPager {
    private boolean swipeEnabled = false;

    public MyPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Boolean.parseBoolean is true only for "true", ignoring case. Any other text disables
        // swiping.
        swipeEnabled    = Boolean.parseBoolean(context.getString(R.string.swipe));
    }

    /**
     * With swiping on, the parent's paging code decides, so taps still reach the child views. With
     * it off, every touch is left to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }
}
