/*
 * A plain class, not an Activity; baseUrl stays null until set.
 */
package com.jaltenor.heart;

/**
 * Holds the base URL that the indicator strip joins each thumbnail name to.
 */
public class StatusListActivity {
    public static String baseUrl;
}
