// Stand-in for the Facebook Audience Network banner (ads are not rebuilt): a view that never fills, so
// it takes no room.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setVisibility(GONE);
    }

    public void loadAd() {
    }
}
