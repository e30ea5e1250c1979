/*
 * Plain mutable holder; selected starts false and name null.
 */
package app.compat;

/**
 * One entry of the indicator strip: the thumbnail's name and whether it is the selected one.
 */
public class StatusItem {
    public boolean selected;
    public String name;
}
