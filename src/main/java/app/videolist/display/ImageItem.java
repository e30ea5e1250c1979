package app.videolist.display;

/**
 * One entry of the text list.
 */
public class ImageItem {
}
