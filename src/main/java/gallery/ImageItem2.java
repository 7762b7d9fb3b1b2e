package gallery;

/**
 * The item of a greeting card: its message and background colour.
 */
public class ImageItem2 {
    /**
     * All fields are final, so an item is fixed once it is built.
     */
    public final int id;
    public final String name;
    public final String message;
    public final String color;

    public ImageItem2(int id, String name, String message, String color) {
        this.id = id;
        this.name = name;
        this.message = message;
        this.color = color;
    }
}
