// Stand-in for the Facebook Audience Network banner (ads are not rebuilt): an empty view that never
// fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }
}
