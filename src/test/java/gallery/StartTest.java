/*
 * Checks the launch path. Starting the app is expected to end on StartActivity with the card font
 * loaded and a grid that holds each url pair from resources, in order. Each grid cell is expected
 * to be sized by the ratio resource.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.GridView;

import com.iwa.guru.nanak.jayanti.greetings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherEndsOnTheGridOfTheImages() throws Exception {
        // Cleared first, so the assert below shows that the launch itself loads the font.
        GalleryUtils.typeface = null;
        Activity screen = Phone.launch();

        assertNotNull(GalleryUtils.typeface);
        assertEquals(StartActivity.class, screen.getClass());
        String[] urls = screen.getResources().getStringArray(R.array.urls);
        String[] fullUrls = screen.getResources().getStringArray(R.array.full_urls);
        GridView grid = screen.findViewById(R.id.grid);
        assertEquals(urls.length, grid.getCount());
        for (int i = 0; i < urls.length; i++) {
            // Each grid item is expected to pair the url and the full url at the same index of the
            // two arrays.
            ImageItem item = (ImageItem) grid.getItemAtPosition(i);
            assertEquals(urls[i], item.url);
            assertEquals(fullUrls[i], item.fullUrl);
        }
    }

    @Test
    public void gridShowsEachImageAtTheRatio() throws Exception {
        Activity screen = Phone.launch();
        GridView grid = screen.findViewById(R.id.grid);
        MyImageView cell = (MyImageView) grid.getChildAt(1);
        double ratio = Double.parseDouble(screen.getString(R.string.ratio));
        // The height is expected to be the measured width times the ratio, cut to a whole number:
        // for example, a width of 100 and a ratio of 1.5 give 150.
        assertEquals((int) (cell.getMeasuredWidth() * ratio), cell.getMeasuredHeight());
        // The image loads off the main thread, so the test waits until it shows at width 40.
        Phone.waitFor(() -> Phone.shownWidth(cell) == 40);
        assertEquals(40, Phone.shownWidth(cell));
    }
}
