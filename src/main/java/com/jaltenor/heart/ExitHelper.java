/*
 * Forwards to this package's AdManager.show, whose body is empty.
 */
package com.jaltenor.heart;

/**
 * Shows the exit ad when a player is left.
 */
public class ExitHelper {

    public static void onExit() {
        AdManager.show();
    }
}
