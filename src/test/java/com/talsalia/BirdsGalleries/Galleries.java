/*
 * Helpers shared by the tests. Parallel arrays index the six galleries alike, so index g gives one
 * gallery's screen, title, photo list and asset folder. The helpers build a gallery screen, work
 * out a photo's asset path and bytes, and wait for images that are decoded off the main thread.
 * They also find a cell's thumbnail and pick an item from a photo's long-press menu.
 */
package com.talsalia.BirdsGalleries;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The six galleries as the tests drive them: screen, title, photo list and asset folder. */
final class Galleries {
    /**
     * The four arrays must keep the same order and length, since the tests loop over SCREENS and
     * read the others at the same index.
     */
    static final Class<?>[] SCREENS = {Gallery42792.class, Gallery42793.class, Gallery42795.class,
            Gallery42796.class, Gallery42797.class, Gallery42799.class};
    static final int[] TITLES = {R.string.Gallery42792_activity_title, R.string.Gallery42793_activity_title,
            R.string.Gallery42795_activity_title, R.string.Gallery42796_activity_title,
            R.string.Gallery42797_activity_title, R.string.Gallery42799_activity_title};
    static final int[] PHOTOS = {R.array.Gallery42792_photo_files, R.array.Gallery42793_photo_files,
            R.array.Gallery42795_photo_files, R.array.Gallery42796_photo_files,
            R.array.Gallery42797_photo_files, R.array.Gallery42799_photo_files};
    static final String[] FOLDERS = {"Gallery42792/gallery_0/", "Gallery42793/gallery_1/", "Gallery42795/gallery_3/",
            "Gallery42796/gallery_4/", "Gallery42797/gallery_5/", "Gallery42799/gallery_7/"};

    static AndromoActivity open(int gallery) {
        // setup() takes the screen through create, start and resume so its views exist. asSubclass
        // throws ClassCastException if a screen is not an AndromoActivity.
        return Robolectric.buildActivity(SCREENS[gallery].asSubclass(AndromoActivity.class)).setup().get();
    }

    static String photoPath(int gallery, int position) {
        // The folder plus the file name at that position in the gallery's string array, built the
        // same way GalleryContent builds it. For example, gallery 1 at position 0 gives
        // "Gallery42793/gallery_1/" followed by the array's first name.
        return FOLDERS[gallery] + RuntimeEnvironment.getApplication().getResources().getStringArray(PHOTOS[gallery])[position];
    }

    /** The placeholder photos are solid-colour JPEGs told apart by their width: 40, 48, 56 pixels. */
    static int photoWidth(int position) {
        return 40 + 8 * position;
    }

    static byte[] bytes(InputStream in) throws IOException {
        // The try closes the stream it is handed, so callers can pass a freshly opened stream
        // inline.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toByteArray();
        }
    }

    static byte[] photoBytes(int gallery, int position) throws IOException {
        return bytes(RuntimeEnvironment.getApplication().getAssets().open(photoPath(gallery, position)));
    }

    /** Runs the main thread until every view shows an image, as the image cache decodes them elsewhere. */
    static void waitForImages(ImageView... views) throws InterruptedException {
        // One ten-second deadline covers all the views together, not each view.
        long deadline = System.currentTimeMillis() + 10_000;
        for (ImageView view : views) {
            while (view.getDrawable() == null) {
                if (System.currentTimeMillis() > deadline) {
                    fail("no image loaded");
                }
                // Idling runs whatever has been posted to the main looper, so a result handed back
                // there can reach the view. The short sleep lets work on other threads move on
                // between checks.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(2);
            }
        }
    }

    static ImageView thumbnail(Activity gallery, int position) {
        GridView grid = gallery.findViewById(R.id.recycler);
        // A child's index equals the photo's position only while the grid's first cell is on
        // screen.
        return grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    /** Long-presses the photo's cell and picks the context menu item with that title. */
    static void choose(Activity gallery, int position, int itemTitle) {
        GridView grid = gallery.findViewById(R.id.recycler);
        grid.getChildAt(position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long press opens the menu as a dialog whose list holds the item titles.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ListAdapter adapter = items.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).toString().equals(gallery.getString(itemTitle))) {
                shadowOf(items).performItemClick(i);
                // Idles after the click so that whatever the item starts has run before the caller
                // checks.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no menu item " + gallery.getString(itemTitle));
    }
}
