// Stand-in for the support library's FragmentManager: wraps the framework's.
package android.support.v4.app;

import android.app.FragmentManager;

public class m {
    final FragmentManager a;

    public m(FragmentManager manager) {
        a = manager;
    }
}
