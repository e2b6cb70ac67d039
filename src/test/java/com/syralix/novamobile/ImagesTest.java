/*
 * Robolectric tests of the image caches: showing one URL checks which tier serves it by counting
 * server requests, a small memory cache checks eviction, and a first start checks the one-time
 * removal of an old storage folder and the clearing of the disk cache when the activity is
 * destroyed.
 */
package com.syralix.novamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.syralix.novamobile.cache.CacheManager;
import com.syralix.novamobile.cache.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Images from memory, disk or network, and the disk cache's clean-ups. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    /**
     * The query string keeps these requests apart from the plain img6.png that the main screen
     * itself loads, so downloads counts only this test's fetches.
     */
    private static final String URL = "http://127.0.0.1:8765/images/img6.png?cache-test";
    private final Context context = RuntimeEnvironment.getApplication();
    private StartActivity activity;

    private static int downloads() {
        // Counts over the whole request log, so callers compare against an earlier count.
        return App.requests(0, "GET /images/img6.png?cache-test");
    }

    private ImageView show(ImageLoader loader) throws Exception {
        ImageView view = new ImageView(activity);
        loader.displayImage(URL, view);
        App.waitFor(() -> view.getDrawable() != null);
        return view;
    }

    @Test
    public void imagesComeFromMemoryThenDiskThenNetwork() throws Exception {
        activity = App.start().get();
        ImageLoader loader = new ImageLoader(activity);
        File cached = new CacheManager(context).getFile(URL);
        CacheManager.clearCache();
        int before = downloads();
        show(loader);
        int fetched = downloads();
        assertTrue(fetched > before);
        // The disk copy may be written after the image is shown, so the test waits for it.
        App.waitFor(cached::exists);
        // The same loader serves from memory and a new loader from disk; neither adds a request.
        show(loader);
        show(new ImageLoader(activity));
        assertEquals(fetched, downloads());
        CacheManager.clearCache();
        assertFalse(cached.exists());
        show(new ImageLoader(activity));
        assertTrue(downloads() > fetched);
    }

    @Test
    public void aBitmapLeavingTheFullMemoryCacheStaysDrawable() {
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.RGB_565);
        com.syralix.novamobile.cache.BitmapMemoryCache cache = new com.syralix.novamobile.cache.BitmapMemoryCache();
        // With this limit only one of the two 10×10 bitmaps fits, so the second put evicts the
        // first; the evicted bitmap must not be recycled, since it may still be drawn.
        cache.setMaxSize(200);
        cache.put("shown", shown);
        cache.put("next", android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.RGB_565));
        assertNull(cache.get("shown"));
        assertFalse(shown.isRecycled());
    }

    @Test
    public void firstStartClearsOldCacheOnceAndLeavingClearsDiskCache() throws Exception {
        // The first start shows the first-start toast and deletes the old external NovaMobile
        // folder made here.
        File old = new File(Environment.getExternalStorageDirectory(), "NovaMobile");
        assertTrue(new File(old, "images").mkdirs());
        ActivityController<StartActivity> first = App.start();
        assertEquals(context.getString(R.string.messageFirstStart), ShadowToast.getTextOfLatestToast());
        App.waitFor(() -> !old.exists());
        File cached = new CacheManager(context).getFile("http://127.0.0.1:8765/images/img6.png");
        App.waitFor(cached::exists);
        first.pause().stop().destroy();
        App.waitFor(() -> !cached.exists());

        ShadowToast.reset();
        App.start();
        // A second start shows no toast, so the first start is remembered.
        assertNull(ShadowToast.getLatestToast());
        assertNotNull(first.get());
    }
}
