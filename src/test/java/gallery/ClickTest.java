/*
 * Runs the app under Robolectric, opens the full-screen view by tapping a grid image, and drives
 * its share, wallpaper, lock screen, set-as and message buttons. Helpers pull the offered intent
 * out of the chooser that was started and wait for background work to finish. failLoading points
 * an item at a local url so that its loads fail. The shared image list is cleared after each test
 * so the next launch reads it from resources again.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;


import com.iwa.guru.nanak.jayanti.greetings.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ClickTest {

    /** Launches the app and taps the grid's image at position. */
    static Activity openAt(int position) throws Exception {
        // The launch is expected to end on StartActivity, whose grid is tapped here.
        Activity start = Phone.launch();
        GridView grid = start.findViewById(R.id.grid);
        // The child at position is passed as the clicked view, and the id argument is the same
        // index, matching the adapter's getItemId.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent intent = shadowOf(start).getNextStartedActivity();
        // Confirms that the grid sent the tapped index before the next screen is opened with the
        // same intent.
        assertEquals(position, intent.getIntExtra("currentPosition", -1));
        return Phone.open(intent);
    }

    /** The intent offered by the chooser the activity started last, or null. */
    private static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The offered intent sits in the chooser's EXTRA_INTENT. Reading a started activity also
        // removes it from the shadow's queue, so each call sees the next one.
        return chooser == null ? null : chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Waits for the activity's next chooser, and gives the intent it offers. */
    private static Intent awaitChosen(Activity activity) throws InterruptedException {
        Intent[] chosen = new Intent[1];
        // The lambda can only write through the one-element array; the assignment inside the
        // condition keeps the first non-null intent found.
        Phone.waitFor(() -> (chosen[0] = chosen(activity)) != null);
        return chosen[0];
    }

    private static void failLoading(int position) {
        String missing = "http://127.0.0.1:8765/missing.jpg";
        // Both the shown url and the full url are replaced, so every action on the item fails.
        GalleryData.images.set(position, new ImageItem(missing, missing));
    }

    @After
    public void forgetImages() {
        // StartActivity fills the list only when it is empty, so clearing it here makes the next
        // test reload it from resources.
        GalleryData.images.clear();
    }

    @Test
    public void showsTheTappedImage() throws Exception {
        Activity activity = openAt(2);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The pager is expected to open on the tapped index, not on the first page.
        assertEquals(2, pager.getCurrentItem());
        ImageView page = (ImageView) pager.getChildAt(0);
        // Glide loads off the main thread, so the test waits until the page shows at width 40
        // before asserting.
        Phone.waitFor(() -> Phone.shownWidth(page) == 40);
        assertEquals(40, Phone.shownWidth(page));
    }

    @Test
    public void sharesTheDownloadedImageThenTheCachedOne() throws Exception {
        Activity activity = openAt(1);
        activity.findViewById(R.id.share).performClick();
        Intent share = awaitChosen(activity);

        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The cache file is named by the md5 of the shown url plus .jpg, so every share of one
        // image uses the same file.
        String name = GalleryUtils.md5(GalleryData.images.get(1).url) + ".jpg";
        // The uri is expected to come from the app's file provider authority and to map the
        // cache's images folder.
        assertEquals("content://" + activity.getString(R.string.authority) + "/cache/images/" + name, stream.toString());
        assertEquals("image/jpeg", activity.getContentResolver().getType(stream));
        assertTrue(new File(activity.getCacheDir(), "images/" + name).length() > 0);

        // The second share is expected to find the cached file and start its chooser right away,
        // so no wait is needed.
        activity.findViewById(R.id.share).performClick();
        assertEquals(stream, chosen(activity).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void failedDownloadSharesNothing() throws Exception {
        Activity activity = openAt(0);
        failLoading(0);
        // AsyncTask work runs inline, and idling the main looper then runs its callbacks, so the
        // failed share has finished before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The failure is expected to be logged once under the SHARE tag, with no chooser started.
        assertEquals(1, ShadowLog.getLogsForTag("SHARE").size());
        assertNull(chosen(activity));
    }

    @Test
    public void setsTheFullImageAsWallpaperAndLockScreen() throws Exception {
        Activity activity = openAt(0);
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // Both the wallpaper and the lock screen bitmap are expected to be scaled to the screen
        // width.
        int width = activity.getResources().getDisplayMetrics().widthPixels;

        activity.findViewById(R.id.makeWP).performClick();
        Phone.waitFor(() -> "Wallpaper has been set.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(width, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        activity.findViewById(R.id.makeLS).performClick();
        Phone.waitFor(() -> "Lockscreen has been set.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(width, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
    }

    @Test
    public void failedWallpaperOrLockScreenShowsTheError() throws Exception {
        Activity activity = openAt(0);
        failLoading(0);
        // The paused executor holds background work until runAll, so each button's failing load
        // runs, and its toast is counted, on its own.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        for (int button : new int[]{R.id.makeWP, R.id.makeLS}) {
            // Resetting makes the count below cover only the toast from this button.
            ShadowToast.reset();
            activity.findViewById(button).performClick();
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ShadowToast.shownToastCount());
            // The error toast is expected to name the file of the failing url.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.jpg"));
        }
    }

    @Test
    public void setAsSavesAPngAndOffersIt() throws Exception {
        Activity activity = openAt(1);
        activity.findViewById(R.id.makeProfile).performClick();

        Intent attach = awaitChosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Set as is expected to save a png, named by the md5 of the shown url, into the cache's
        // images folder and to offer it with ACTION_ATTACH_DATA.
        String name = GalleryUtils.md5(GalleryData.images.get(1).url) + ".png";
        assertEquals("/cache/images/" + name, attach.getData().getPath());
        assertTrue(new File(activity.getCacheDir(), "images/" + name).exists());
    }

    @Test
    public void setAsWithoutAnImageShowsAnError() throws Exception {
        Activity activity = openAt(1);
        failLoading(1);
        activity.findViewById(R.id.makeProfile).performClick();
        // The test waits for a second toast, expects the latest one to be the error, and expects
        // no chooser to have started.
        Phone.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertNull(chosen(activity));
        assertEquals("Error in performing this action", ShadowToast.getTextOfLatestToast());
    }

    /** Writes message in the dialog that the message button opens, and gives the intent it starts. */
    static Intent writeMessage(Activity activity, String message) {
        activity.findViewById(R.id.addText).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(message);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's handling finish before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void messageOpensTheCard() throws Exception {
        Intent card = writeMessage(openAt(2), "Happy\nday");

        assertEquals(ItemActivity.class.getName(), card.getComponent().getClassName());
        // Line breaks are expected to reach the card as <br> tags, and the tapped position is
        // expected to pass through unchanged.
        assertEquals("Happy<br>day", card.getStringExtra("message"));
        assertEquals(2, card.getIntExtra("currentPosition", -1));
    }

    @Test
    public void withAnInterstitialDueEachPressStillActsOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With the store as installer, GalleryUtils.shouldShowInterstitial starts counting
        // actions, so an ad is due on one of the two presses.
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        Activity activity = openAt(1);
        for (int press = 0; press < 2; press++) {
            activity.findViewById(R.id.makeProfile).performClick();
            // Each press is expected to start exactly one chooser: one is found, and none is left
            // after it.
            assertNotNull(awaitChosen(activity));
            assertNull(chosen(activity));
        }
    }
}
