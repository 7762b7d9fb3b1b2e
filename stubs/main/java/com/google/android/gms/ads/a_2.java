// Stand-in for AdMob's ad listener under its obfuscated name (ads are not rebuilt).
package com.google.android.gms.ads;

public abstract class a_2 {

    /** The ad was closed. */
    public void g() {
    }

    /** The ad failed to load. */
    public void h(int errorCode) {
    }

    /** The ad was loaded. */
    public void j() {
    }
}
