// Stand-in for Glide, the image loading library: gives the request manager of a context.
package com.bumptech.glide;

import android.content.Context;
import android.support.v4.app.Fragment;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context.getApplicationContext());
    }

    public static RequestManager with(Fragment fragment) {
        // Loads are not tied to the fragment's lifecycle here, unlike Glide.
        return new RequestManager(fragment.getActivity().getApplicationContext());
    }
}
