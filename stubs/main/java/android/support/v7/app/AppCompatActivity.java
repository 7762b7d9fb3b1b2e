// Stand-in for the support library's AppCompatActivity (also known as android.support.v7.app.c):
// a plain Activity that hands its fragment manager on and passes permission results to its fragments.
package android.support.v7.app;

import android.app.Activity;
import android.app.Fragment;
import android.support.v4.app.h;
import android.support.v4.app.m;

public class AppCompatActivity extends Activity {

    /** The fragment manager of this activity. */
    public m l() {
        return new m(getFragmentManager());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof h) {
                ((h) fragment).q0(requestCode, permissions, grantResults);
            }
        }
    }
}
