/*
 * Taps the second thumbnail of each gallery and opens the page that the tap starts. It checks that
 * the page shows the gallery's title and the second photo, and that Up leads back to that gallery
 * while the page finishes.
 */
package com.talsalia.BirdsGalleries;

import static com.talsalia.BirdsGalleries.Galleries.SCREENS;
import static com.talsalia.BirdsGalleries.Galleries.TITLES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoPageTest {
    @Test
    public void tappingTheSecondThumbnailShowsTheSecondPhotoUnderTheGalleryTitleAndUpReturns() throws Exception {
        for (int g = 0; g < SCREENS.length; g++) {
            AndromoActivity gallery = Galleries.open(g);
            ((GridView) gallery.findViewById(R.id.recycler)).getChildAt(1).performClick();
            Intent open = shadowOf(gallery).getNextStartedActivity();
            // Built from the started intent itself, so the page receives the tapped photo's
            // extras.
            Activity page = Robolectric.buildActivity(
                    Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();

            assertEquals(gallery.getString(TITLES[g]), page.getActionBar().getTitle());
            // The photo is expected to be the first child of the content frame.
            ImageView photo = (ImageView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            Galleries.waitForImages(photo);
            // Position 1 is the 48-pixel photo.
            assertEquals(Galleries.photoWidth(1), ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

            shadowOf(page).clickMenuItem(android.R.id.home);
            // Up must name the page's own gallery as the screen to return to.
            assertEquals(SCREENS[g].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            assertTrue(page.isFinishing());
        }
    }
}
