/*
 * Stand-in for the exit ad: no ad network is reached from this app, so show() shows nothing.
 */
package com.jaltenor.heart;

public class AdManager {

    /**
     * Empty body; calling it has no effect.
     */
    public static void show() {
    }
}
