/*
 * Robolectric tests for ImageDisplay's text-list load. The first test runs the whole round trip
 * against BackendStub and checks the request, the items, listId and baseUrl. The second feeds
 * DisplayResponseListener a hand-written answer with status other than 1, to show that no item is
 * added while the offset is still taken.
 */
package com.jaltenor.heart.ImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.videolist.display.DisplayResponseListener;

import backend.BackendStub;
import backend.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageDisplayTest {

    @Test
    public void fillsItsItemsFromTheHostOfTheKeysLibrary() throws Exception {
        BackendStub backend = BackendStub.start();
        try {
            ImageDisplay activity = Robolectric.buildActivity(ImageDisplay.class).setup().get();
            // Hiding the progress bar marks the end of loading, so the test idles until it is
            // gone.
            StartApp.idleUntil(() -> activity.progressBar.getVisibility() == View.GONE);
            // The first request posts to get_text_list with offset 0 and the uid form value the
            // test expects.
            assertTrue(backend.requests.get(0), backend.requests.get(0).startsWith("POST /get_text_list/0 uid=A%211b%402C%233d%244"));
            assertEquals(3, activity.items.size());
            assertEquals("morning.png", activity.items.get(0).photo);
            // listId takes the answer's offset, and baseUrl takes its image URL.
            assertEquals("3", activity.listId);
            assertEquals(backend.host + "/thumbs/", ImageDisplay.baseUrl);
            assertEquals(View.GONE, activity.progressBar.getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void statusOtherThanOneAddsNoItem() {
        ImageDisplay activity = Robolectric.buildActivity(ImageDisplay.class).setup().get();
        // The answer is fed straight to the listener, with no request made.
        new DisplayResponseListener(activity).onResponse("{\"status\":\"0\",\"image_url\":\"http://h/i/\",\"offset\":\"5\",\"data\":[{\"photo\":\"a.png\"}]}");
        assertEquals(0, activity.items.size());
        assertEquals("5", activity.listId);
        // The bar stays visible because no item was added.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
    }
}
