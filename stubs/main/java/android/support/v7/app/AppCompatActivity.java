// Stand-in for the support library's AppCompatActivity: a plain Activity that hands its fragment manager
// on. Permission results reach a fragment only when the fragment asked for them itself.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {

    /** The fragment manager of this activity. */
    public FragmentManager getSupportFragmentManager() {
        // Wraps the platform manager anew on each call; the support library keeps a manager of its
        // own.
        return new FragmentManager(getFragmentManager());
    }
}
