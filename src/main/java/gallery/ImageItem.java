package gallery;

/**
 * One gallery image: url is shown, shared and set as; fullUrl becomes the wallpaper or lock screen.
 */
public class ImageItem {
    /**
     * The md5 of this url names the cached file that is shared or set as.
     */
    public final String url;
    public final String fullUrl;

    public ImageItem(String url, String fullUrl) {
        this.url = url;
        this.fullUrl = fullUrl;
    }
}
