/*
 * Keeps the normally measured width and replaces only the height, so the view's shape stays fixed
 * whatever height the parent offers.
 */
package gallery;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.iwa.guru.nanak.jayanti.greetings.R;

/**
 * ImageView whose height is its width times the ratio resource
 */

public class MyImageView extends AppCompatImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Parsed on every measure: width 1080 with ratio 0.75 gives height 810 after the int cast;
        // a non-numeric string throws NumberFormatException.
        double heightPropotion = Double.parseDouble(getContext().getString(R.string.ratio));
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * heightPropotion));
    }
}
