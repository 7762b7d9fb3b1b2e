/*
 * Shows the gallery images in a full-screen pager and offers five actions on the visible image:
 * share, set as wallpaper, set as lock screen, open the system "Set as" chooser, or write a
 * message that opens ItemActivity. A button press may first pass through one of three
 * interstitials, tried in a fixed order, and the ad's closing callback then calls performAction to
 * run the stored action code. Images are reused from files named by the MD5 of their URL in the
 * cache's "images" folder, or fetched with Glide or a plain URL connection on an AsyncTask,
 * because those calls block. Finished files are handed to other apps as FileProvider URIs with a
 * read grant. GalleryData.images is a shared static list that several methods refill whenever it
 * is null or empty.
 */
package gallery;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Full-screen pager over GalleryData.images. Each button records pendingAction and pendingPosition,
 * then either shows an interstitial whose close callback runs performAction, or runs performAction
 * at once.
 */
public class ClickActivity extends AppCompatActivity {
	private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
	private AdView bannerAd;
	private InterstitialAd interstitialAd;
	private ViewPager viewPager;
	/**
	 * Action code read by performAction: 0 share, 1 wallpaper, 2 "Set as" chooser, 3 lock screen,
	 * 4 message dialog.
	 */
	private int pendingAction;
	/**
	 * Pager index captured at the press, so the action that runs after an ad acts on the page that
	 * was visible when the button was pressed.
	 */
	private int pendingPosition;
	private StartAppAd startAppAd;

	public ClickActivity() {
		startAppAd = new StartAppAd(this);
	}

	/**
	 * Works from the image's url field, whereas the wallpaper and lock-screen paths use fullUrl.
	 */
	private void setAsImageAt(int imageToSet) {
		final String url = GalleryData.images.get(imageToSet).url;
		// loadBitmap may download, which Android refuses on the main thread, so it runs in the
		// background and the result is used back on the main thread.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return loadBitmap(url);
			}

			@Override
			protected void onPostExecute(Bitmap icon) {
				if (icon != null) {
					saveAndSetAs(url, icon, ClickActivity.this);
				} else {
					Toast.makeText(ClickActivity.this, "Error in performing this action", Toast.LENGTH_SHORT).show();

				}
			}
		}.execute();
	}

	/** Shows a toast from a background task: a toast can only be made on the main thread. */
	private void toastOnUiThread(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ClickActivity.this, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	private void loadAdMobInterstitial() {
		adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
		adMobInterstitial.setAdUnitId(getString(R.string.am_sint));
		adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

		// Every callback requests a new ad so one is ready for the next press. Only onAdClosed
		// also runs the pending action.
		adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdClosed() {
				//Load ad for next interstitial
				adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

				// Runs only after the ad has been dismissed, so the user sees the ad before the
				// chosen action starts.
				performAction(pendingPosition, pendingAction);
			}

			@Override
			public void onAdFailedToLoad(int code) {
				adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
			}

			@Override
			public void onAdLoaded() {
				adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
			}
		});
	}

	/**
	 * Both networks are requested up front so a button press can pick whichever has an ad ready.
	 */
	private void loadInterstitialAds() {
		loadAdMobInterstitial();
		loadFacebookInterstitial();
	}

	private void loadFacebookInterstitial() {
		interstitialAd = new InterstitialAd(this, getString(R.string.fbint));
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
				// The action runs before the next ad is requested, so it does not wait on the new
				// load.
				performAction(pendingPosition, pendingAction);
				interstitialAd.loadAd();

			}

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onError(com.facebook.ads.Ad ad, AdError adError) {
				// A failed load is retried straight away, so the next press may find a ready ad.
				interstitialAd.loadAd();
			}

			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {

			}


		});
		interstitialAd.loadAd();

	}

	/**
	 * Unknown codes do nothing. Codes 1 and 3 run on their own AsyncTasks because setAsWallpaper
	 * and setAsLockScreen block on Glide. Code 2 goes through an AsyncTask inside setAsImageAt.
	 * Code 0 may start ShareImageTask. Code 4 shows a dialog on the main thread.
	 */
	private void performAction(int currentPage, int action) {
		if (action == 0) {
			shareImageAt(currentPage);
		} else if (action == 1) {
			new SetWallpaperTask().execute(currentPage);
		} else if (action == 2) {
			setAsImageAt(currentPage);
		} else if (action == 3) {
			new SetLockScreenTask().execute(currentPage);
		} else if (action == 4) {
			showMessageDialog(currentPage);
		}

	}

	/**
	 * Runs on SetLockScreenTask's background thread and blocks until Glide delivers the full
	 * image. It returns false after showing a toast on any exception, including a failed download
	 * or an index outside the list.
	 */
	private boolean setAsLockScreen(int currentPage) {
		if (GalleryData.images == null || GalleryData.images.size() == 0) {

			GalleryUtils.populateImageList(this);
		}
		String url = GalleryData.images.get(currentPage).fullUrl;
		Bitmap bitmap = null;
		int height;
		int width;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
		width = metrics.widthPixels;
		try {
			RequestBuilder<Bitmap> requestBuilder = Glide.with(this)
					.asBitmap();
			requestBuilder.load(url);
			bitmap = requestBuilder.submit().get();
			// Stretches the image to exactly the screen size without keeping its aspect ratio. For
			// example, a 1000x1000 image on a 1080x2340 display becomes 1080x2340, so it is
			// stretched more vertically than horizontally.
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			WallpaperManager manager = WallpaperManager.getInstance(this);
			manager.setWallpaperOffsetSteps(1, 1);
			manager.suggestDesiredDimensions(width, height);
			// The FLAG_LOCK overload of setBitmap exists only from API 24, which is why onCreate
			// shows the lock-screen button only from Build.VERSION_CODES.N. A null crop hint uses
			// the whole bitmap.
			manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
			return true;

		} catch (Exception e) {
			toastOnUiThread("" + e);
			return false;
		}

	}

	/**
	 * Writes the bitmap as PNG to cache/images/<md5>.png, reusing an existing file with that name.
	 * Note the fixed .png extension, unlike the R.string.ct extension of the share cache. It then
	 * offers the file through ACTION_ATTACH_DATA so the user can pick which app sets it.
	 */
	private void saveAndSetAs(String imageUrl, Bitmap icon, Context context) {
		try {
			String imageName = GalleryUtils.md5(imageUrl);
			File shareFile, folder;
			folder = new File(context.getCacheDir(), "images");
			if (!folder.exists())
				folder.mkdirs();
			shareFile = new File(folder, imageName + ".png");
			if (!shareFile.exists()) {
				FileOutputStream outputStream = new FileOutputStream(shareFile);
				icon.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				outputStream.flush();
				outputStream.close();
				shareFile.setReadable(true, false);
			}

			// FileProvider.getUriForFile throws IllegalArgumentException when no configured path
			// covers the file. The catch below then turns that into a toast.
			Uri currentURI = FileProvider.getUriForFile(context, getString(R.string.authority), shareFile);
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(currentURI, "image/*");
			intent.putExtra("mimeType", "image/*");
			context.startActivity(Intent.createChooser(intent, "Set as"));


		} catch (Exception e) {
			Toast.makeText(context, "error" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Same steps as setAsLockScreen, but it uses the one-argument setBitmap, so it needs no API-24
	 * check and runs on SetWallpaperTask's background thread.
	 */
	private boolean setAsWallpaper(int currentPage) {
		if (GalleryData.images == null || GalleryData.images.size() == 0) {

			GalleryUtils.populateImageList(this);
		}
		String url = GalleryData.images.get(currentPage).fullUrl;
		Bitmap bitmap = null;
		int height;
		int width;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
		width = metrics.widthPixels;
		try {
			RequestBuilder<Bitmap> requestBuilder = Glide.with(this)
					.asBitmap();
			requestBuilder.load(url);
			bitmap = requestBuilder.submit().get();
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			WallpaperManager manager = WallpaperManager.getInstance(this);
			manager.setWallpaperOffsetSteps(1, 1);
			manager.suggestDesiredDimensions(width, height);
			if (bitmap != null) {
				manager.setBitmap(bitmap);
			}
			return true;

		} catch (Exception e) {
			toastOnUiThread("" + e);
			return false;
		}

	}

	/**
	 * Both adHidden and adNotDisplayed run the pending action, so this last fallback never leaves
	 * a press without its action.
	 */
	private void showStartAppAd() {
		startAppAd.showAd(new AdDisplayListener() {
			@Override
			public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
				performAction(pendingPosition, pendingAction);
			}

			@Override
			public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {

			}

			@Override
			public void adClicked(com.startapp.sdk.adsbase.Ad ad) {

			}

			@Override
			public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
				performAction(pendingPosition, pendingAction);
			}
		});

	}

	private void shareImageAt(int position) {

		shareImageFromUrl(GalleryData.images.get(position).url);

	}

	private void shareUri(Uri path) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Intent.setType clears the data set here, so the receiving app gets the image through
		// EXTRA_STREAM. The final type is "image/" plus R.string.ct, for example "image/jpg".
		share.setDataAndType(path, getContentResolver().getType(path));
		share.putExtra(Intent.EXTRA_STREAM, path);
		share.setType("image/" + getString(R.string.ct));
		startActivity(Intent.createChooser(share, "Share"));
	}

	/**
	 * On a cache hit the file is shared at once. Otherwise ShareImageTask downloads it, stores it
	 * under this same name and shares it, so a later share of the same URL takes the fast path.
	 */
	private void shareImageFromUrl(String imageUrl) {

		try {

			Uri path;
			String imageName = GalleryUtils.md5(imageUrl);
			File shareFile, folder;
			folder = new File(getCacheDir(), "images");
			if (!folder.exists())
				folder.mkdirs();
			shareFile = new File(folder, imageName + "." + getString(R.string.ct));
			if (!shareFile.exists()) {
				new ShareImageTask(this).execute(imageUrl);
			} else {
				path = FileProvider.getUriForFile(this, getString(R.string.authority), shareFile);
				shareUri(path);
			}

		} catch (Exception e) {
			Toast.makeText(this, "error" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * On OK, the typed text goes to ItemActivity with the page index. Each line break becomes
	 * "<br>", so "Hi\nthere" is passed as "Hi<br>there". Cancel just closes the dialog.
	 */
	private void showMessageDialog(final int currentPosition) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Message");

		View layout = getLayoutInflater().inflate(R.layout.message_dialog, null);
		final EditText input = layout.findViewById(R.id.input);
		input.setSingleLine(false);
		// Set single line to false and adjusting lines count
		input.setLines(4);
		input.setMaxLines(10);
		input.setGravity(Gravity.START | Gravity.LEFT);
		input.setHorizontalScrollBarEnabled(false);
		// Set the views of the dialog
		builder.setView(layout);


		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
				String message = "";
				if (input.getText() != null) {
					message = input.getText().toString().replace("\n", "<br>");
				}

				Intent intent = new Intent(ClickActivity.this, ItemActivity.class);
				intent.putExtra("currentPosition", currentPosition);
				intent.putExtra("message", message);
				startActivity(intent);
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.show();
	}

	/**
	 * Called from a background thread. A cached file is decoded through the content resolver;
	 * otherwise the URL is downloaded and decoded directly without writing the cache. It returns
	 * null after any exception, or when decodeStream cannot decode the data, and setAsImageAt then
	 * shows its error toast.
	 */
	private Bitmap loadBitmap(String imageUrl) {
		try {
			String imageName = GalleryUtils.md5(imageUrl);
			File shareFile, folder;
			folder = new File(getCacheDir(), "images");
			if (!folder.exists())
				folder.mkdirs();
			shareFile = new File(folder, imageName + "." + getString(R.string.ct));
			if (!shareFile.exists()) {
				// Download the file

				try (InputStream in = new URL(imageUrl).openConnection().getInputStream()) {
					return BitmapFactory.decodeStream(in);
				}
			} else {
				Uri currentURI = FileProvider.getUriForFile(this, getString(R.string.authority), shareFile);
				return MediaStore.Images.Media.getBitmap(this.getContentResolver(), currentURI);

			}
		} catch (Exception e) {
			// A toast must be made on the main thread, so the message is posted through
			// toastOnUiThread.
			toastOnUiThread("error" + e.getMessage());
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The banner is added only when GalleryUtils.isInstalledFromStore returns true.
		if (GalleryUtils.isInstalledFromStore(this)) {
			bannerAd = new AdView(this, getString(R.string.fbbc), AdSize.BANNER_HEIGHT_50);
			LinearLayout adContainer = findViewById(R.id.fbbc);
			adContainer.addView(bannerAd);
			bannerAd.loadAd();
			loadInterstitialAds();
		}

		Intent intent = getIntent();
		// This unconditional call makes sure interstitialAd and adMobInterstitial exist before any
		// button handler reads them.
		loadInterstitialAds();

		if (GalleryData.images == null || GalleryData.images.size() == 0) {

			GalleryUtils.populateImageList(this);
		}


		// Defaults to the first page when the starting intent carries no position.
		final int currentItem = intent.getIntExtra("currentPosition", 0);
		final ViewPager pager = findViewById(R.id.view_pager);
		pager.setAdapter(new ImagePagerAdapter(this));
		pager.setCurrentItem(currentItem);
		pager.setPageTransformer(true, new PageTransformer());
		TextView shareButton = findViewById(R.id.share);

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pendingPosition = pager.getCurrentItem();
				pendingAction = 0;
				// The order is: the interstitialAd if it is loaded and not invalidated, then
				// adMobInterstitial if it is loaded, then showStartAppAd. When
				// shouldShowInterstitial is false, the action runs at once. The other buttons
				// repeat this order with their own action code.
				boolean showInterstitial = GalleryUtils.shouldShowInterstitial(ClickActivity.this);
				if (showInterstitial && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
					interstitialAd.show();
				} else if (showInterstitial && adMobInterstitial.isLoaded()) {
					adMobInterstitial.show();
				} else if (showInterstitial) {
					showStartAppAd();
				} else {
					performAction(pendingPosition, pendingAction);
				}


			}
		});

		TextView addText = findViewById(R.id.addText);

		addText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pendingPosition = pager.getCurrentItem();
				pendingAction = 4;

				boolean showInterstitial = GalleryUtils.shouldShowInterstitial(ClickActivity.this);
				if (showInterstitial && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
					interstitialAd.show();
				} else if (showInterstitial && adMobInterstitial.isLoaded()) {
					adMobInterstitial.show();
				} else if (showInterstitial) {
					showStartAppAd();
				} else {
					performAction(pendingPosition, pendingAction);
				}


			}
		});

		// The profile, wallpaper and lock-screen buttons are made visible only when R.string.ct is
		// not "gif", compared case-insensitively, so those actions cannot be triggered for GIF
		// content.
		if (!getString(R.string.ct).equalsIgnoreCase("gif")) {
			TextView makeProfile = findViewById(R.id.makeProfile);
			TextView makeWallpaper = findViewById(R.id.makeWP);

			makeProfile.setVisibility(View.VISIBLE);
			makeWallpaper.setVisibility(View.VISIBLE);

			makeProfile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					pendingPosition = pager.getCurrentItem();
					pendingAction = 2;
					boolean showInterstitial = GalleryUtils.shouldShowInterstitial(ClickActivity.this);
					if (showInterstitial && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
						interstitialAd.show();
					} else if (showInterstitial && adMobInterstitial.isLoaded()) {
						adMobInterstitial.show();
					} else if (showInterstitial) {
						showStartAppAd();
					} else {
						performAction(pendingPosition, pendingAction);
					}

				}
			});
			makeWallpaper.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					pendingPosition = pager.getCurrentItem();
					pendingAction = 1;
					boolean showInterstitial = GalleryUtils.shouldShowInterstitial(ClickActivity.this);
					if (showInterstitial && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
						interstitialAd.show();
					} else if (showInterstitial && adMobInterstitial.isLoaded()) {
						adMobInterstitial.show();
					} else if (showInterstitial) {
						showStartAppAd();
					} else {
						performAction(pendingPosition, pendingAction);
					}


				}
			});

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				TextView makeLS = findViewById(R.id.makeLS);
				makeLS.setVisibility(View.VISIBLE);

				makeLS.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						pendingPosition = pager.getCurrentItem();
						pendingAction = 3;
						boolean showInterstitial = GalleryUtils.shouldShowInterstitial(ClickActivity.this);
						if (showInterstitial && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
							interstitialAd.show();
						} else if (showInterstitial && adMobInterstitial.isLoaded()) {
							adMobInterstitial.show();
						} else if (showInterstitial) {
							showStartAppAd();
						} else {
							performAction(pendingPosition, pendingAction);
						}
					}
				});
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The shared image list is refilled here and in onResume, because every action indexes
	 * GalleryData.images by pager position.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (GalleryData.images == null || GalleryData.images.size() == 0) {
			GalleryUtils.populateImageList(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (GalleryData.images == null || GalleryData.images.size() == 0) {
			GalleryUtils.populateImageList(this);
		}
	}

	/**
	 * Moves setAsWallpaper off the main thread, since its Glide get() call blocks, and reports
	 * success back on the main thread.
	 */
	public class SetWallpaperTask extends AsyncTask<Integer, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			publishProgress(10);
			return setAsWallpaper(params[0]);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {

		}

		@Override
		protected void onPostExecute(Boolean result) {
			// When setAsWallpaper failed, it has already shown its own error toast.
			if (result)
				Toast.makeText(ClickActivity.this, "Wallpaper has been set.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Same role as SetWallpaperTask for setAsLockScreen. It is started only from the API-24
	 * button, so the FLAG_LOCK call is available.
	 */
	public class SetLockScreenTask extends AsyncTask<Integer, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			publishProgress(10);
			return setAsLockScreen(params[0]);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result)
				Toast.makeText(ClickActivity.this, "Lockscreen has been set.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Downloads the image through Glide, copies it into cache/images/<md5>.<ct> where
	 * shareImageFromUrl looks for it, and then shares that copy.
	 */
	class ShareImageTask extends AsyncTask<String, Void, File> {
		private final Context context;
		private String lastUrl;

		public ShareImageTask(Context context) {
			this.context = context;
		}

		protected File doInBackground(String... args) {
			// Kept so onPostExecute can build the same MD5 file name.
			lastUrl = args[0];
			try {
				RequestBuilder<File> builder = Glide.with(context).downloadOnly();
				builder.load(lastUrl);
				return builder.submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
			} catch (Exception e) {
				Log.w("SHARE", "Sharing " + lastUrl + " failed", e);
				return null;
			}
		}

		protected void onPostExecute(File result) {
			// A failed download has already been logged, so nothing is shown or shared.
			if (result == null)
				return;
			// Copies in chunks of up to 512,000 bytes. A 1,200,000-byte file might be read as
			// 512,000, 512,000 and 176,000 bytes before read returns -1.
			byte[] buffer = new byte[500 * 1024];
			try {

				FileInputStream is = new FileInputStream(result);
				File folder = new File(context.getCacheDir(), "images");
				if (!folder.exists())
					folder.mkdirs();

				File temp = new File(folder, GalleryUtils.md5(lastUrl) + "." + context.getString(R.string.ct));
				FileOutputStream fos = new FileOutputStream(temp);
				int count = is.read(buffer);

				while (count != -1) {
					fos.write(buffer, 0, count);
					count = is.read(buffer);
				}
				temp.setReadable(true, false);
				fos.close();
				is.close();
				Uri path = FileProvider.getUriForFile(context, getString(R.string.authority), temp);
				shareUri(path);

			} catch (Exception e) {
				// Copy failed, nothing is shared
				Toast.makeText(context, "error" + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Pages more than one width away get full opacity. Visible pages get a horizontal shift on the
	 * child view whose id equals the current item.
	 */
	class PageTransformer implements ViewPager.PageTransformer {

		@Override
		public void transformPage(View page, float position) {
			int pageWidth = page.getWidth();

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				page.setAlpha(1);

			} else if (position <= 1) { // [-1,1]
				if (viewPager != null) {
					View currentItem = page.findViewById(viewPager.getCurrentItem());
					// pageWidth / 2 is integer division. For example, width 1080 at position 0.5
					// gives a translationX of -0.5 * 540 = -270.
					currentItem.setTranslationX(-position * (pageWidth / 2)); //Half the normal speed
				}
			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				page.setAlpha(1);
			}
		}
	}
}
