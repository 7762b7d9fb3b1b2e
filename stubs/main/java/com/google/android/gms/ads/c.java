// Stand-in for AdMob's ad request and its builder under their obfuscated names (ads are not rebuilt).
package com.google.android.gms.ads;

public class c {

    public static class a_2 {
        public c d() {
            return new c();
        }
    }
}
