package gallery;

import a.b.e.h.t;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.iwa.guru.nanak.jayanti.greetings.R;

/**
 * View Pager that consumes or ignores touch events according to the swipe resource
 */

public class MyPager extends t {
    private boolean swipeEnabled = false;

    public MyPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Boolean.parseBoolean is true only for "true", ignoring case. Any other text disables
        // swiping.
        swipeEnabled    = Boolean.parseBoolean(context.getString(R.string.swipe));
    }

    /**
     * Returning true takes every touch away from the child views, and the parent's paging code is
     * never called.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled;
    }
}
