package gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * The one list of gallery images, filled by GalleryUtils.populateImageList.
 */
public class GalleryData {
    /**
     * Static and shared by every screen; StartActivity refills it only when it is empty.
     */
    public static final List<ImageItem> images = new ArrayList<>();
}
