// Stand-in for Android 16's WallpaperDescription, which SDK 35 lacks: Robolectric 4.18.1's wallpaper
// shadow names it in its methods, and WallpaperManager can't load on SDK 35 without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
