package gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.WindowManager;

import com.iwa.guru.nanak.jayanti.greetings.R;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Shared helpers: the card font, the image list, cache file names, ads and full-screen windows.
 */
public class GalleryUtils {
    public static Typeface typeface;
    /**
     * Static, so the count runs across every screen for the life of the process.
     */
    private static int actionCount = 0;

    /** Fills GalleryData.images from the urls and full_urls arrays, which are in the same order. */
    public static void populateImageList(Context context) {
        String[] urls = context.getResources().getStringArray(R.array.urls);
        String[] fullUrls = context.getResources().getStringArray(R.array.full_urls);
        // Cleared first, so a second call does not duplicate the items.
        GalleryData.images.clear();
        // fullUrls is indexed by the positions of urls, so a shorter full_urls throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < urls.length; i++) {
            GalleryData.images.add(new ImageItem(urls[i], fullUrls[i]));
        }
    }

    /** The md5 of text as 32 hex digits. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive; %032x keeps leading zeros, so a digest starting
            // 0x0a still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isInstalledFromStore(Context context) {
        // A null installer, as for an unknown install source, gives false.
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    /** True for every second action, and never when the app was not installed from the store. */
    public static boolean shouldShowInterstitial(Context context) {
        // Returns before counting, so actions outside a store install never advance actionCount.
        if (!isInstalledFromStore(context)) return false;
        actionCount++;
        return actionCount % 2 == 0;
    }

    public static void setFullscreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The largest power of two that keeps both sides of the decoded image at least the requested size. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Example: 1000x800 with 200x200 requested gives 4, because 1000/8 = 125 is below 200.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
