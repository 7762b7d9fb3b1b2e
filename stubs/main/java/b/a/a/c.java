// Stand-in for the image loading library's entry point: gives the request manager of a context.
package b.a.a;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public class c {

    public static j t(Context context) {
        return new j(context.getApplicationContext());
    }

    public static j u(Fragment fragment) {
        return new j(fragment.getActivity().getApplicationContext());
    }

    public static j v(Activity activity) {
        return new j(activity.getApplicationContext());
    }
}
