// Stand-in for the support library's ActivityCompat: the permission rationale.
package android.support.v4.app;

import android.app.Activity;

public class a_2 {

    public static boolean k(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
