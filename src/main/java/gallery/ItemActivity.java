/*
 * Shows one greeting card on a full-screen page: a banner ad is added at the bottom, and a pager
 * that cannot be swiped holds a single ItemFragment built from the message passed in the launching
 * intent. The fragment draws the image at currentPosition in GalleryData.images behind the
 * message, on a colored background. It lets the user resize the text, swap the picture for a
 * camera shot or gallery pick, share the composed card, or save it to external storage. Each
 * action button first stores a pendingAction code; if an interstitial is due it is shown and the
 * ad's close callback resumes that action, otherwise the action runs at once. Camera and storage
 * actions pass through a permission check whose request code comes back through
 * onRequestPermissionsResult, and a picked or captured picture arrives through onActivityResult.
 * The activity hands currentPosition and items to the fragment through static fields, so onCreate
 * must run before the fragment's view is built.
 */
package gallery;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.iwa.guru.nanak.jayanti.greetings.R;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ItemActivity extends AppCompatActivity {
    Context context = this;

    /**
     * Index into GalleryData.images chosen by the caller; it is static so the static nested
     * fragment can read it, which also means the most recent onCreate sets it for every fragment.
     */
    private static int currentPosition = 0;
    /**
     * Rebuilt with exactly one card on every onCreate; the fragment indexes it with the id it
     * receives and with currentIndex, both of which must stay below its size.
     */
    public static List<ImageItem2> items;
    Pager pager;
    
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GalleryUtils.setFullscreen(this);
        setContentView(R.layout.activity_page);

        // Creates a 50dp-high banner with the placement id from a string resource, places it in
        // the fbbc container and starts loading it at once.
        adView = new AdView(this, getString(R.string.fbbc), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.fbbc);
        adContainer.addView(adView);
        adView.loadAd();

        // A missing extra gives 0, the first image; a negative value makes the fragment show only
        // the placeholder.
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        String msg = getIntent().getStringExtra("message");

        // The card's id must equal its position in items, because the adapter passes the id on and
        // the fragment uses it as a list index; the card's color string goes to Color.parseColor
        // and its name becomes the shared file's name.
        ImageItem2 item = new ImageItem2(0,"image",msg,"#000000");
        items = new ArrayList<>();
        items.add(item);

        pager = findViewById(R.id.frame);
        // Disables touch paging: Pager's touch hooks then return false, so drags go to the card's
        // views instead of moving pages.
        pager.setPagingEnabled(false);
        ItemPagerAdapter pagerAdapter = new ItemPagerAdapter(getSupportFragmentManager(), pager, items, context);
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(1);
        pager.setOnPageChangeListener(pagerAdapter);
        // ViewPager clamps an index past the end to the last page, so with one card this selects
        // page 0; false skips the scroll animation.
        pager.setCurrentItem(1, false);
    }

    /**
     * Creates a fresh ItemFragment for each position and passes only the card id through the
     * fragment's arguments, which the framework keeps when it recreates the fragment from saved
     * state.
     */
    public static class ItemPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private List<ImageItem2> items;

        /**
         * Only the list is stored; it is the same list object as ItemActivity.items, so getCount
         * reflects that list's size whenever it is asked.
         */
        public ItemPagerAdapter(FragmentManager fragmentManager, ViewPager pager, List<ImageItem2> items, Context context) {
            super(fragmentManager);
            this.items = items;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new ItemFragment();

            Bundle arguments = new Bundle();
            // The id goes through arguments rather than a constructor so that a recreated fragment
            // still knows its card.
            arguments.putInt("itemid", items.get(position).id);
            fragment.setArguments(arguments);

            return fragment;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    }

    /**
     * One card page. Its state lives in fields shared by the click handlers, the ad callbacks and
     * the result callbacks: imageUri links captureImage to loadCapturedImage, and pendingAction
     * links a tapped button to the code that runs after an ad.
     */
    public static class ItemFragment extends Fragment {


        Activity activity;
        TextView txtItemName;
        TextView btnShare;
        TextView btnDownload;
        RelativeLayout bg;
        LinearLayout photolayout;
        /**
         * Styled form of msg, as shown in txtItemName.
         */
        CharSequence charsequence;
        String msg = "";
        ImageView imgItem;
        private View rootView;
        /**
         * Card index read from the arguments; selects the background color and the shared file's
         * name.
         */
        int id;
        ImageView inc;
        ImageView dec;
        private String color;


        /**
         * Content URI given to the camera in captureImage and read back in loadCapturedImage after
         * result code 1, so it must survive between the two calls.
         */
        private Uri imageUri;
        /**
         * Row of action buttons that is hidden while the card is drawn into a bitmap, so the
         * buttons do not appear in a shared or saved image.
         */
        LinearLayout photoAction;

        /**
         * 1 takes a photo, 2 picks from the gallery, 3 shares, 4 downloads; set before any ad is
         * shown and read by the ad callbacks to resume the same action.
         */
        private int pendingAction;

        /**
         * Fallback ad used when an interstitial is due but the preferred one is not ready; created
         * in onAttach.
         */
        private StartAppAd startAppAd;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.activity_rect, container, false);

            // The interstitial is created and loaded only when GalleryUtils.isInstalledFromStore
            // returns true.
            if (GalleryUtils.isInstalledFromStore(activity))
                loadInterstitialAd();

            // Holds the id set by ItemPagerAdapter.getItem.
            id = getArguments().getInt("itemid");

            imgItem = rootView.findViewById(R.id.imgItem);
            txtItemName = rootView.findViewById(R.id.txtItemName);
            btnShare = rootView.findViewById(R.id.btnShare);
            btnDownload = rootView.findViewById(R.id.btnDownload);
            bg = rootView.findViewById(R.id.background);
            photolayout = rootView.findViewById(R.id.photolayout);
            // Uses the font that SplashActivity stores in GalleryUtils.typeface.
            txtItemName.setTypeface(GalleryUtils.typeface);

            // Lets a long message scroll inside the text view instead of being cut off.
            txtItemName.setMovementMethod(new ScrollingMovementMethod());
            // Color.parseColor throws IllegalArgumentException for a malformed string, so each
            // card's color must be a form such as #RRGGBB; for example #000000 gives black.
            bg.setBackgroundColor(Color.parseColor(ItemActivity.items.get(id).color));
            inc = rootView.findViewById(R.id.inc);
            dec = rootView.findViewById(R.id.dec);

            // Called after txtItemName is bound because setupImage ends with loadDescription,
            // which writes to it.
            setupImage();

            photoAction = rootView.findViewById(R.id.photoAction);
            // Kept in a field as the parent view for the permission Snackbars.
            this.rootView = rootView;

            inc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getTextSize returns pixels, so the new size is set in pixel units too; e.g.
                    // 40px becomes 42px, and each further tap adds 2.
                    txtItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtItemName.getTextSize() + 2);
                }
            });

            dec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shrinks by the same 2 pixels per tap, e.g. 42px back to 40px.
                    txtItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtItemName.getTextSize() - 2);
                }
            });

            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // GalleryUtils decides whether an ad should come before this action.
                    boolean isShow = GalleryUtils.shouldShowInterstitial(activity);

                    // Set before the ad is shown so that the ad's close callback knows to share.
                    pendingAction = 3;

                    // The preferred interstitial is used only if it is loaded and still valid; if
                    // an ad is due but it is not ready the fallback ad is shown; with no ad due,
                    // sharing starts at once.
                    if (isShow && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated())
                        interstitialAd.show();
                    else if (isShow) showStartAppAd();
                    else shareImage();
                }
            });

            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean isShow = GalleryUtils.shouldShowInterstitial(activity);

                    // Download is code 4; it reaches saveImageToGallery through the storage
                    // permission check with request code 3.
                    pendingAction = 4;

                    if (isShow && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated())
                        interstitialAd.show();
                    else if (isShow) showStartAppAd();
                    else requestPermissions(3);
                }
            });

            // One listener serves both buttons and tells them apart by view id.
            View.OnClickListener photoListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean isShow = GalleryUtils.shouldShowInterstitial(activity);

                    // Photo takes a picture (storage and camera, request 123); gallery picks one
                    // (storage, request 2).
                    pendingAction = v.getId() == R.id.btnPhoto ? 1 : 2;

                    if (isShow && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated())
                        interstitialAd.show();
                    else if (isShow) showStartAppAd();
                    else requestPermissions(pendingAction == 1 ? 123 : 2);
                }
            };
            rootView.findViewById(R.id.btnPhoto).setOnClickListener(photoListener);
            rootView.findViewById(R.id.btnGallery).setOnClickListener(photoListener);

            return rootView;
        }

        private void setupImage() {
            // Fills the image list if it is empty, since the next step indexes into it.
            if (GalleryData.images == null || GalleryData.images.size() == 0) GalleryUtils.populateImageList(activity);

            // A negative currentPosition shows only the placeholder image.
            if (currentPosition >= 0) {
                // Glide loads the image URL into imgItem and shows the placeholder drawable as a
                // thumbnail until the full image arrives.
                RequestBuilder<Drawable> imageBuilder = Glide.with(this).load(GalleryData.images.get(currentPosition).url);
                imageBuilder.thumbnail(Glide.with(this).load(R.drawable.placeholder));
                imageBuilder.into(imgItem);
            } else {
                RequestBuilder<Drawable> imageBuilder = Glide.with(this).load(R.drawable.placeholder);
                imageBuilder.thumbnail(Glide.with(this).load(R.drawable.placeholder));
                imageBuilder.into(imgItem);
            }

            loadDescription();
        }

        /**
         * Null until loadInterstitialAd runs.
         */
        private InterstitialAd interstitialAd;
        private void loadInterstitialAd() {
            interstitialAd = new InterstitialAd(activity, activity.getString(R.string.fbint));

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                // Resumes the action stored by the tapped button, mapping its code to the matching
                // permission request or to shareImage, then starts loading the next interstitial
                // for a later tap.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback

                    if (pendingAction == 1) requestPermissions(123);
                    else if (pendingAction == 2) requestPermissions(2);
                    else if (pendingAction == 3) shareImage();
                    else if (pendingAction == 4) requestPermissions(3);

                    interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            interstitialAd.setAdListener(interstitialAdListener);
            // Starts the first load as soon as the listener is set, so an ad may be ready by the
            // first tap.
            interstitialAd.loadAd();
        }

        /**
         * Shows the fallback ad; adHidden and adNotDisplayed both resume the stored action, so the
         * action runs whether the ad closes or never appears.
         */
        private void showStartAppAd() {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                    if (pendingAction == 1) requestPermissions(123);
                    else if (pendingAction == 2) requestPermissions(2);
                    else if (pendingAction == 3) shareImage();
                    else if (pendingAction == 4) requestPermissions(3);
                }

                @Override
                public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {

                }

                @Override
                public void adClicked(com.startapp.sdk.adsbase.Ad ad) {

                }

                @Override
                public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                    if (pendingAction == 1) requestPermissions(123);
                    else if (pendingAction == 2) requestPermissions(2);
                    else if (pendingAction == 3) shareImage();
                    else if (pendingAction == 4) requestPermissions(3);
                }
            });
        }

        /**
         * The camera writes its photo to a FileProvider URI for a new path in the external .temp
         * folder; request code 1 brings control back to onActivityResult.
         */
        private void captureImage() {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File tempFile = null;
            try {
                // createTempFile puts generated digits between prefix and suffix, e.g.
                // picture1234567.jpg, so each shot gets its own name.
                tempFile = createTempImageFile("picture", ".jpg");
                // The empty file was created only to reserve a unique path; the path is kept for
                // the camera to write to.
                tempFile.delete();
            } catch (Exception e) {
                // Any failure to create the file, such as missing external storage, ends here
                // without starting the camera.
                Toast.makeText(activity, "Please check SD card! Image shot is impossible!", Toast.LENGTH_LONG).show();
                return;
            }
            // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with
            // this authority, the package name, covers the file's folder.
            imageUri = FileProvider.getUriForFile(activity, activity.getPackageName(), tempFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Grants the camera app read access to the URI.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(takePictureIntent, 1);
        }

        private void pickImage() {
            // Request code 2 routes the chosen image's URI through onActivityResult to
            // setImageFromUri.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
        }

        /**
         * Replaces the card image with a picked picture decoded at full size, without the scaling
         * that captured photos get.
         */
        private void setImageFromUri(Uri imageUri) {
            try {
                InputStream fileStream = activity.getContentResolver().openInputStream(imageUri);
                Drawable image = Drawable.createFromStream(fileStream, imageUri.toString());
                imgItem.setImageDrawable(image);
            } catch (IOException e) {
                Toast.makeText(activity, "Error. Pleas try something else.", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        /**
         * Both reads use currentIndex, which starts at 0 and is not changed anywhere in this
         * class, so they take the first card in items.
         */
        private void loadDescription() {
            msg = ItemActivity.items.get(currentIndex).message;
            color = ItemActivity.items.get(currentIndex).color;
            // The callback passed to c returns Html.fromHtml of its string, turning HTML markup
            // into styled text; whatever c returns is what the text view shows.
            charsequence = b.b.a.a.a.b_2.d(msg).c(new b.b.a.a.a.a_2() {
                @Override
                public CharSequence a(String s) {
                    return Html.fromHtml(s);
                }
            });
            txtItemName.setText(charsequence);
        }

        /**
         * Renders the card, minus the action row, to a JPEG in the app cache and offers it to
         * other apps through a chooser; the row is shown again afterwards whether or not sharing
         * worked.
         */
        private void shareImage() {
            photoAction.setVisibility(View.GONE);

            // photolayout must already be laid out, since Bitmap.createBitmap rejects a width or
            // height of 0. ARGB_8888 takes 4 bytes per pixel, so 1080×1080 needs about 4.7 MB.
            Bitmap bitmap = Bitmap.createBitmap(photolayout.getWidth(), photolayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Drawing happens synchronously inside this call, which is why hiding the row just
            // before and showing it again afterwards is enough.
            photolayout.draw(canvas);

            File cacheDir = activity.getCacheDir();
            // The name is the same for every share of a card, so each share overwrites the file
            // cached by the previous one.
            String fileName = ItemActivity.items.get(id).name + ".jpg";
            File cacheFile = getCacheImageFile(cacheDir, fileName);

            try {
                OutputStream fos = new FileOutputStream(cacheFile);
                // Quality 90 of 100; JPEG keeps no alpha channel.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();

                // The authority comes from a string resource and must match a declared
                // FileProvider that covers the cache images folder.
                Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), getString(R.string.authority), cacheFile);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/*");

                // setFlags replaces any earlier flags and addFlags then adds to them; the read
                // grant lets the receiving app open the cached file.
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Adds a text line with the app name and a store link built from the package name.
                share.putExtra(Intent.EXTRA_TEXT, "Sent via " + getString(R.string.name) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());

                startActivity(Intent.createChooser(share, "Send"));
            } catch (Exception exception) {
                // Any failure in writing or sharing is reported in a toast that includes the
                // exception text.
                Toast.makeText(activity, "Error in sharing image: " + exception, Toast.LENGTH_LONG).show();
            }

            photoAction.setVisibility(View.VISIBLE);
        }

        /**
         * Index into ItemActivity.items used by loadDescription; the initializer runs when the
         * fragment is constructed, so it is 0 before onCreateView.
         */
        private int currentIndex = 0;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        /**
         * Code 2 carries a picked image URI, 1 means the camera wrote to imageUri, and 3 saves the
         * card. Any result other than RESULT_OK, including the user backing out, shows an error
         * toast.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 2) {
                    try {
                        // A null data intent makes getData throw, which the catch below turns into
                        // a toast.
                        Uri imageUri = data.getData();
                        setImageFromUri(imageUri);
                    } catch (Exception e) {
                        Toast.makeText(activity, "Error in getting image: " + e, Toast.LENGTH_LONG).show();
                    }
                } else if (requestCode == 1) {
                    try {
                        loadCapturedImage();
                    } catch (Exception e) {
                        Toast.makeText(activity, "Error in capturing image: " + e, Toast.LENGTH_LONG).show();
                    }
                } else if (requestCode == 3) {
                    saveImageToGallery();
                }
            } else {
                Toast.makeText(activity, "Error in completing action. Try again.", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Runs the action for code 123 (camera), 3 (save) or 2 (gallery) if its permissions are
         * already granted, otherwise asks for them with the same code so
         * onRequestPermissionsResult can resume it. Calls inside with a String array resolve to
         * the Fragment's requestPermissions, not to this method. Other codes do nothing.
         */
        private void requestPermissions(final int MyAction) {
            if (MyAction == 123) {
                int storagePermissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int cameraPermissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // both are granted; one denial gives -1, two give -2.
                if ((storagePermissionResult + cameraPermissionResult) == 0) {
                    captureImage();

                } else {

                    // When Android says a rationale should be shown, the user is first asked
                    // through an indefinite Snackbar before the system dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                        // The indefinite Snackbar stays until dismissed; tapping ENABLE sends the
                        // system request.
                        Snackbar.make(rootView, "Please Grant Permissions to click photo", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                requestPermissions(
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, MyAction);
                                            }
                                        }).show();
                    } else {
                        // No rationale is needed, so the system dialog is requested directly.
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, MyAction);
                    }
                }
            } else if (MyAction == 3) {
                // Saving needs only write access to external storage.
                int storagePermissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (storagePermissionResult == PackageManager.PERMISSION_GRANTED) {
                    saveImageToGallery();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(rootView, "Please Grant Permissions to click photo", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                requestPermissions(
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MyAction);
                                            }
                                        }).show();
                    } else {
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MyAction);
                    }
                }
            } else if (MyAction == 2) {
                // Picking from the gallery checks the same single permission.
                int storagePermissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (storagePermissionResult == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(rootView, "Please Grant Permissions to pick gallery photo", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                requestPermissions(
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MyAction);
                                            }
                                        }).show();
                    } else {
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MyAction);
                    }
                }
            }
        }

        /**
         * Returns a new empty file with a generated name in a hidden .temp folder at the root of
         * external storage; if the folder cannot be made, createTempFile throws and captureImage
         * shows its SD card toast.
         */
        private File createTempImageFile(String prefix, String suffix) throws Exception {
            File tempFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
            if (!tempFolder.exists()) {
                tempFolder.mkdirs();
            }
            return File.createTempFile(prefix, suffix, tempFolder);
        }

        /**
         * Decodes in two passes over two separate streams, because the first decode consumes its
         * stream. Pass one reads only the size; pass two decodes pixels with an inSampleSize from
         * GalleryUtils computed against the drawable imgItem shows now. An inSampleSize of 4 gives
         * a bitmap a quarter as wide and as high.
         */
        private Bitmap decodeScaledBitmap(Uri uri, final ContentResolver contentResolver) throws IOException {
            final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(contentResolver.openInputStream(uri), null, bitmapOptions);
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // imgItem must already hold a drawable, since its intrinsic size is the target; a null
            // drawable throws here and loadCapturedImage reports it.
            int width = imgItem.getDrawable().getIntrinsicWidth();
            int height = imgItem.getDrawable().getIntrinsicHeight();
            bitmapOptions.inSampleSize = GalleryUtils.calculateInSampleSize(bitmapOptions, width, height);
            bitmapOptions.inJustDecodeBounds = false;
            return BitmapFactory.decodeStream(contentResolver.openInputStream(uri), null, bitmapOptions);
        }

        /**
         * Renders the card without the action row to a JPEG named Image-<milliseconds>.jpg in a
         * folder named after the app at the root of external storage, then asks the media scanner
         * to index it so gallery apps list it.
         */
        private void saveImageToGallery() {
            photoAction.setVisibility(View.GONE);

            Bitmap bitmap = Bitmap.createBitmap(photolayout.getWidth(), photolayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            photolayout.draw(canvas);
            // The name holds the time in milliseconds, so a later save does not replace an earlier
            // one.
            String imageFileName = "Image-" + System.currentTimeMillis() + ".jpg";
            File sdCardDirectory = Environment.getExternalStorageDirectory();
            File image = new File(sdCardDirectory + "/" + getString(R.string.name), imageFileName);

            File dir = new File(sdCardDirectory + "/" + getString(R.string.name));
            if (!dir.exists()) {
                dir.mkdirs();
            }

            if (image.exists()) {
                image.delete();
            }

            FileOutputStream outStream;
            try {
                outStream = new FileOutputStream(image);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                outStream.flush();
                outStream.close();
            } catch (Exception e) {
                // The row is restored before returning, otherwise it would stay hidden after a
                // failed save.
                photoAction.setVisibility(View.VISIBLE);
                Toast.makeText(activity, "Error in saving image: " + e, Toast.LENGTH_LONG).show();
                return;
            }

            photoAction.setVisibility(View.VISIBLE);

            // The scan's completion callback does nothing, and the toast below does not wait for
            // the scan.
            MediaScannerConnection.scanFile(activity, new String[]{image.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });

            Toast.makeText(activity, "Image downloaded at: " + image.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        }

        /**
         * Returns a path in an images subfolder of the cache directory, creating the folder if
         * needed; the file itself is not created here.
         */
        private File getCacheImageFile(final File cacheDir, final String imageName) {
            File file = new File(cacheDir, "images");
            if (!file.exists()) {
                file.mkdirs();
            }
            return new File(file, imageName);
        }

        private void loadCapturedImage() {
            // Tells observers of imageUri that its content changed now that the camera has written
            // it.
            this.activity.getContentResolver().notifyChange(imageUri, null);
            ContentResolver cr = this.activity.getContentResolver();
            try {
                // Any decode failure, including a missing file or no current drawable, shows the
                // Failed to load toast.
                Bitmap bitmap = decodeScaledBitmap(imageUri, cr);
                imgItem.setImageBitmap(bitmap);
            } catch (Exception e) {
                Toast.makeText(this.activity, "Failed to load", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }


        /**
         * Resumes the action for request codes 2, 3 and 123 when granted. An empty result array,
         * given when the request was interrupted, does nothing, and a denial shows an indefinite
         * Snackbar whose ENABLE button asks again.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            if (requestCode == 2) {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        pickImage();
                    } else {

                        Snackbar.make(rootView, "Please Grant Permissions work properly", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                requestPermissions(
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                            }
                                        }).show();
                    }
                }
            } else if (requestCode == 3) {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        saveImageToGallery();
                    } else {

                        Snackbar.make(rootView, "Please Grant Permissions work properly", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                requestPermissions(
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                                            }
                                        }).show();
                    }
                }
            } else if (requestCode == 123) {
                if (grantResults.length > 0) {

                    // Result indexes follow the order of the requested array: storage at 0, camera
                    // at 1.
                    boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean writeExternalAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (cameraAccepted && writeExternalAccepted) {
                        captureImage();
                    }
                    else
                        {
                        Snackbar.make(rootView, "Please Grant Permissions work properly", Snackbar.LENGTH_INDEFINITE)
                                .setAction("ENABLE",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                requestPermissions(
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 123);
                                            }
                                        }).show();

                    }
                }

            }

        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // activity is set here and is used throughout the fragment, including in onCreateView, so the
            // fragment must be attached before its view is built.
            activity = (Activity) context;
            // The fallback ad object is created here because it needs the activity; showStartAppAd
            // relies on it.
            startAppAd = new StartAppAd(activity);
        }

    }
}
