package app.videolist.display;

/**
 * One entry of the text list.
 */
public class ImageItem {
    /**
     * The entry's image file name, which ImageDisplay.baseUrl prefixes.
     */
    public String photo;
}
