// The phone's start, run by the README's start command: under Robolectric, the host, the launcher's
// intent opens the app with the image host serving, the splash's 100 ms pass, and the screen it ends on
// is printed.
package gallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.iwa.guru.nanak.jayanti.greetings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    /** Opens the activity that intent names, as the system does, and lets it lay out and draw. */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    /** Starts the image host, taps the launcher icon and follows the splash to the screen it opens. */
    public static Activity launch() throws Exception {
        ImageHost.start();
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // This advances Robolectric's clock, not real time, so the splash's 100 ms pass at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Robolectric only records the intent the splash starts; the next screen is built here
        // from it.
        return open(shadowOf(splash).getNextStartedActivity());
    }

    /** Lets background work and the main looper run until done, for up to ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The width of the bitmap that view shows, or 0. */
    public static int shownWidth(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : 0;
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        GridView grid = screen.findViewById(R.id.grid);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Images in the grid: " + grid.getCount());
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println("  " + ((ImageItem) grid.getItemAtPosition(i)).url);
        }
    }
}
