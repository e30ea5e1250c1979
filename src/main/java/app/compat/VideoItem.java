/*
 * Plain data holder; every field stays null when its JSON key is absent.
 */
package app.compat;

/**
 * One video of the list, with the fields of its JSON entry under the same names.
 */
public class VideoItem {
    public String id;
    public String video;
    public String name;
    public String thumb;
    public String link;
}
