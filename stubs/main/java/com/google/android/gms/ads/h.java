// Stand-in for AdMob's interstitial under its obfuscated name (ads are not rebuilt): it never fills.
package com.google.android.gms.ads;

import android.content.Context;

public class h {

    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void d(String adUnitId) {
    }

    /** Loads an ad. */
    public void b(c request) {
    }

    /** Sets the listener. */
    public void c(a_2 listener) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the ad. */
    public void g() {
    }
}
