/*
 * Tests the greeting card screen, which is reached by tapping the second grid image and writing a
 * message in the dialog. It checks the text shown over the image, the text size buttons, sharing
 * and saving a snapshot, the storage permission flow with its snackbar, and replacing the picture
 * from the camera or the gallery. Permission requests are answered by hand, as the system dialog
 * would answer them, and the shared image list is cleared after each test.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iwa.guru.nanak.jayanti.greetings.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ItemTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Opens the card for the grid's second image, as the message dialog does. */
    private static Activity openCard(String message) throws Exception {
        // Reuses ClickTest's helpers, so the card gets position 1 and goes through the same dialog
        // path as a user would.
        return Phone.open(ClickTest.writeMessage(ClickTest.openAt(1), message));
    }

    private static void grant(Activity activity, String... permissions) {
        // Grants on the application's shadow, so the card's later checks for these permissions
        // succeed.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    private static void copyImage(OutputStream out) throws Exception {
        try (InputStream in = ItemTest.class.getResourceAsStream("/host/full/1.jpg")) {
            in.transferTo(out);
        }
        // The caller's stream is closed here, so the whole image is written before the card reads
        // it.
        out.close();
    }

    /** Answers the permission request the card made last, as the system's dialog does, and gives it. */
    private static ShadowActivity.IntentForResult answerPermissions(Activity card, int result) {
        // The framework's requestPermissions starts an activity for result that carries the
        // permission names. This picks it up and returns those names with one result code: callers
        // pass 0, PERMISSION_GRANTED, or -1, PERMISSION_DENIED. The one-element array assumes a
        // single permission was asked for.
        ShadowActivity.IntentForResult request = shadowOf(card).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(card).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        return request;
    }

    /** The snackbar's action button, or null. */
    private static Button snackbarAction(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Snackbar stub adds its bar as the content view's last child, with the text first and
        // the action button second, so child 1 of that bar is the button.
        View bar = content.getChildAt(content.getChildCount() - 1);
        return bar instanceof ViewGroup && ((ViewGroup) bar).getChildAt(1) instanceof Button ? (Button) ((ViewGroup) bar).getChildAt(1) : null;
    }

    @After
    public void forgetImages() {
        GalleryData.images.clear();
    }

    @Test
    public void showsTheMessageOverTheImage() throws Exception {
        Activity card = openCard("Happy\n<b>day</b>");
        ImageView image = card.findViewById(R.id.imgItem);
        TextView text = card.findViewById(R.id.txtItemName);

        Phone.waitFor(() -> Phone.shownWidth(image) == 40);
        assertEquals(40, Phone.shownWidth(image));
        // The <br> from the dialog shows as a line break, and the bold tags leave no text of their
        // own.
        assertEquals("Happy\nday", text.getText().toString());
        assertEquals(GalleryUtils.typeface, text.getTypeface());
        // With no colour chosen, the card's background is expected to be black.
        assertEquals(Color.BLACK, ((ColorDrawable) card.findViewById(R.id.background).getBackground()).getColor());
    }

    @Test
    public void plusAndMinusChangeTheTextSize() throws Exception {
        Activity card = openCard("Hi");
        TextView text = card.findViewById(R.id.txtItemName);
        float size = text.getTextSize();

        card.findViewById(R.id.inc).performClick();
        // Each press changes the size by 2 pixels, so one plus followed by two minus presses ends
        // 2 below the start.
        assertEquals(size + 2, text.getTextSize(), 0.01);
        card.findViewById(R.id.dec).performClick();
        card.findViewById(R.id.dec).performClick();
        assertEquals(size - 2, text.getTextSize(), 0.01);
    }

    @Test
    public void sharesASnapshotOfTheCard() throws Exception {
        Activity card = openCard("Hi");
        card.findViewById(R.id.btnShare).performClick();

        Intent chooser = shadowOf(card).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The snapshot always goes to the same image.jpg in the cache, unlike the per-url names
        // used by the full-screen view.
        assertEquals(Uri.parse("content://" + card.getString(R.string.authority) + "/cache/images/image.jpg"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Sent via " + card.getString(R.string.name)));
        assertTrue(new File(card.getCacheDir(), "images/image.jpg").length() > 0);
        // After sharing, the photoAction view is expected to be visible.
        assertEquals(View.VISIBLE, card.findViewById(R.id.photoAction).getVisibility());
    }

    @Test
    public void savesTheCardWithThePermission() throws Exception {
        Activity card = openCard("Hi");
        grant(card, STORAGE);
        card.findViewById(R.id.btnDownload).performClick();

        String toast = ShadowToast.getTextOfLatestToast();
        String folder = new File(Environment.getExternalStorageDirectory(), card.getString(R.string.name)).getPath();
        // The file is expected in a folder named after the app in external storage, named Image-
        // followed by digits and .jpg.
        assertTrue(toast, toast.matches("Image downloaded at: " + folder + "/Image-\\d+\\.jpg"));
        // The path starts at the first slash in the toast, so the file it names can be checked for
        // content.
        assertTrue(new File(toast.substring(toast.indexOf('/'))).length() > 0);
    }

    @Test
    public void failedSaveSaysSo() throws Exception {
        Activity card = openCard("Hi");
        grant(card, STORAGE);
        // A file where the app's folder should be, so the image can't be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), card.getString(R.string.name)).createNewFile());
        card.findViewById(R.id.btnDownload).performClick();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error in saving image: "));
        // Even after a failed save, photoAction is expected to be visible.
        assertEquals(View.VISIBLE, card.findViewById(R.id.photoAction).getVisibility());
    }

    @Test
    public void savesOnceThePermissionIsGrantedLater() throws Exception {
        Activity card = openCard("Hi");
        card.findViewById(R.id.btnDownload).performClick();
        grant(card, STORAGE);
        // The permission is granted before the request is answered, as a user allowing it would
        // do; the card is expected to use request code 3 for storage, and then to save.
        assertEquals(3, answerPermissions(card, 0).requestCode);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image downloaded at: "));
    }

    @Test
    public void refusedPermissionIsAskedAgainFromTheSnackbar() throws Exception {
        Activity card = openCard("Hi");
        card.findViewById(R.id.btnDownload).performClick();
        // A denial is expected to leave a snackbar whose ENABLE action asks again with the same
        // request code.
        answerPermissions(card, -1);

        Button enable = snackbarAction(card);
        assertEquals("ENABLE", enable.getText().toString());
        enable.performClick();
        assertEquals(3, shadowOf(card).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void photoFromTheCameraReplacesThePicture() throws Exception {
        Activity card = openCard("Hi");
        ImageView image = card.findViewById(R.id.imgItem);
        // The first image is loaded before the photo replaces it, so its drawable can be compared.
        Phone.waitFor(() -> Phone.shownWidth(image) == 40);
        grant(card, STORAGE, Manifest.permission.CAMERA);
        card.findViewById(R.id.btnPhoto).performClick();

        Intent camera = shadowOf(card).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri is expected to belong to a provider whose authority is the package name;
        // the test writes the photo through it, as the camera would.
        assertEquals(card.getPackageName(), output.getAuthority());
        copyImage(card.getContentResolver().openOutputStream(output));
        Drawable shown = image.getDrawable();
        // The camera result carries no data, so the card has to read the photo from the output uri
        // it chose.
        shadowOf(card).receiveResult(camera, Activity.RESULT_OK, null);
        assertNotSame(shown, image.getDrawable());
        assertEquals(40, Phone.shownWidth(image)); // 160 px wide, sampled down to the shown image's 40
    }

    @Test
    public void galleryPickReplacesThePicture() throws Exception {
        Activity card = openCard("Hi");
        grant(card, STORAGE);
        card.findViewById(R.id.btnGallery).performClick();

        Intent pick = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(card.getCacheDir(), "picked.jpg");
        copyImage(Files.newOutputStream(picked.toPath()));
        // The pick returns a file uri in its data. This image is shown at its full 160 width,
        // unlike the camera photo, which is sampled down.
        shadowOf(card).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(160, Phone.shownWidth(card.findViewById(R.id.imgItem)));
    }

    @Test
    public void cancelledPickShowsAnError() throws Exception {
        Activity card = openCard("Hi");
        grant(card, STORAGE);
        card.findViewById(R.id.btnGallery).performClick();

        // Cancelling the picker is expected to show the retry error.
        shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("Error in completing action. Try again.", ShadowToast.getTextOfLatestToast());
    }
}
