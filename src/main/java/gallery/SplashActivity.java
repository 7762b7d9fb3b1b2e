package gallery;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.iwa.guru.nanak.jayanti.greetings.R;

/**
 * Sets the font, loads the image list and then opens StartActivity
 */

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        //set font
        GalleryUtils.typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/hindi.ttf");

        //set fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The list is filled before StartActivity opens, so later screens find it ready.
        if (GalleryData.images == null || GalleryData.images.size() == 0) GalleryUtils.populateImageList(this);

        // The 100 ms delay lets the splash layout draw once before the next screen opens.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                startActivity(new Intent(SplashActivity.this, StartActivity.class));

                // close this activity
                SplashActivity.this.finish();
            }
        }, 100);
    }
}
