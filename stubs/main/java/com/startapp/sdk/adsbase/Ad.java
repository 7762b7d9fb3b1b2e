// Stand-in for StartApp's ad type (ads are not rebuilt).
package com.startapp.sdk.adsbase;

public class Ad {
}
