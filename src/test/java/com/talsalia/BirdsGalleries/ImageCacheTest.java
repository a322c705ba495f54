/*
 * Checks that the cache keeps decoded images and that a late result never lands on a view that has
 * since asked for another. One cell requests photo 0 and then photo 1, so only photo 1 may show.
 * Both photos are then served straight from memory.
 */
package com.talsalia.BirdsGalleries;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageCache cache = ImageCache.getInstance(context);

    @Test
    public void aLoadedImageIsKeptAndAViewThatMovedOnDoesNotGetIt() throws Exception {
        String first = Galleries.photoPath(0, 0);
        String second = Galleries.photoPath(0, 1);
        ImageView cell = new ImageView(context);
        cell.setTag(first);
        // Neither photo is in memory yet, so each request returns null and finishes later through
        // its callback.
        assertNull(cache.loadImage(first, new ImageLoadCallback(cell, first)));
        cell.setTag(second);
        assertNull(cache.loadImage(second, new ImageLoadCallback(cell, second)));
        Galleries.waitForImages(cell);

        BitmapDrawable shown = (BitmapDrawable) cell.getDrawable();
        assertSame(shown, cache.loadImage(second, new ImageLoadCallback(cell, second)));
        assertNull(cell.getTag());
        // Photo 0 was decoded and kept as well, yet the view still shows photo 1. Its callback
        // found the tag changed and left the view alone.
        assertNotNull(cache.loadImage(first, new ImageLoadCallback(cell, first)));
        assertSame(shown, cell.getDrawable());
    }
}
