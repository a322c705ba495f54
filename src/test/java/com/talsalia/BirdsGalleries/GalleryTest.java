/*
 * Drives each gallery through its grid and its photo long-press menu. It covers titles and
 * thumbnails and the two menu items. It saves a photo as wallpaper under each state of the storage
 * write permission. It also covers setting the wallpaper directly with a single toast, and sharing
 * through FileAssetProvider. Each test loops over every gallery and opens a fresh screen for each
 * one.
 */
package com.talsalia.BirdsGalleries;

import static com.talsalia.BirdsGalleries.Galleries.SCREENS;
import static com.talsalia.BirdsGalleries.Galleries.TITLES;
import static com.talsalia.BirdsGalleries.Galleries.choose;
import static com.talsalia.BirdsGalleries.Galleries.open;
import static com.talsalia.BirdsGalleries.Galleries.photoBytes;
import static com.talsalia.BirdsGalleries.Galleries.photoPath;
import static com.talsalia.BirdsGalleries.Galleries.photoWidth;
import static com.talsalia.BirdsGalleries.Galleries.thumbnail;
import static com.talsalia.BirdsGalleries.Galleries.waitForImages;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import java.io.File;
import java.io.FileInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The wallpaper item checks and requests this permission, with request code 2, before it
     * copies a photo out.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static File exports() {
        // Wallpaper copies are read from here, and after a refusal the tests check that nothing
        // was written here.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Birds Galleries");
    }

    @Test
    public void eachGalleryShowsItsTitleAndATileForEveryPhoto() throws Exception {
        for (int g = 0; g < SCREENS.length; g++) {
            AndromoActivity gallery = open(g);
            assertEquals(gallery.getString(TITLES[g]), gallery.getActionBar().getTitle());
            GridView grid = gallery.findViewById(R.id.recycler);
            // Three cells, one per photo of each gallery.
            assertEquals(3, grid.getChildCount());
            for (int position = 0; position < 3; position++) {
                waitForImages(thumbnail(gallery, position));
                BitmapDrawable image = (BitmapDrawable) thumbnail(gallery, position).getDrawable();
                // The bitmap width tells which photo loaded: positions 0, 1 and 2 give widths of
                // 40, 48 and 56 pixels.
                assertEquals(photoWidth(position), image.getBitmap().getWidth());
            }
        }
    }

    @Test
    public void aLongPressOffersWallpaperAndShareForThatPhoto() {
        for (int g = 0; g < SCREENS.length; g++) {
            AndromoActivity gallery = open(g);
            GridView grid = gallery.findViewById(R.id.recycler);
            grid.getChildAt(2).performLongClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
            // Exactly two items, wallpaper first and share second, in that order.
            assertEquals(2, items.getCount());
            assertEquals("Set as wallpaper", items.getItem(0).toString());
            assertEquals("Share", items.getItem(1).toString());
        }
    }

    @Test
    public void setAsWallpaperCopiesThePhotoToPicturesAndOffersTheSetAsChooser() throws Exception {
        // Granted up front so the wallpaper item goes straight to copying, with no dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        for (int g = 0; g < SCREENS.length; g++) {
            AndromoActivity gallery = open(g);
            choose(gallery, 1, R.string.photo_context_menu_wallpaper);

            // The first gallery's copy is "wallpaper.jpg" and later ones add the gallery index;
            // for example, g = 3 gives "wallpaper3.jpg". The copy's bytes must equal the asset's
            // exactly.
            File copy = new File(exports(), g == 0 ? "wallpaper.jpg" : "wallpaper" + g + ".jpg");
            assertArrayEquals(photoBytes(g, 1), Galleries.bytes(new FileInputStream(copy)));
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
            assertEquals("image/*", setAs.getType());
        }
    }

    @Test
    public void withoutThePermissionTheRationaleLeadsToTheRequestAndAGrantSetsTheWallpaper() {
        for (int g = 0; g < SCREENS.length; g++) {
            AndromoActivity gallery = open(g);
            ShadowActivity shadow = shadowOf(gallery);
            // With the permission not granted and the rationale flag set, the item must show the
            // rationale first and request nothing yet.
            shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
            choose(gallery, 1, R.string.photo_context_menu_wallpaper);
            AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(gallery.getString(R.string.file_save_permission_request),
                    shadowOf(rationale).getMessage().toString());
            assertNull(shadow.getLastRequestedPermission());

            // Only the positive button leads on to the request, which asks for the write
            // permission alone under code 2.
            rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            assertEquals(2, request.requestCode);
            assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
            // Draining this leaves the chooser as the next started activity.
            shadow.getNextStartedActivity(); // the system's permission dialog

            // A grant delivered for code 2 resumes the held wallpaper action, so the chooser
            // starts.
            gallery.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
            assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
        }
    }

    @Test
    public void aDeniedOrCancelledRequestChangesNothing() {
        for (int g = 0; g < SCREENS.length; g++) {
            AndromoActivity gallery = open(g);
            // No rationale flag here, so the item requests the permission at once.
            choose(gallery, 0, R.string.photo_context_menu_wallpaper);
            assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
            shadowOf(gallery).getNextStartedActivity(); // the system's permission dialog

            // Empty arrays are what Android delivers when the user cancels the request. Neither a
            // cancel nor a denial may start anything or write a file.
            gallery.onRequestPermissionsResult(2, new String[0], new int[0]);
            gallery.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
            assertNull(shadowOf(gallery).getNextStartedActivity());
            // Passes when the folder is missing or empty.
            assertFalse(exports().exists() && exports().list().length > 0);
        }
    }

    @Test
    public void withNoSetAsChooserTheWallpaperIsSetDirectlyAndItsChangeIsToasted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // With checkActivities on, starting an intent that no activity handles fails, as on a
        // device with no "Set as" chooser. The test then expects the wallpaper to be set directly.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int g = 0; g < SCREENS.length; g++) {
            AndromoActivity gallery = open(g);
            choose(gallery, 2, R.string.photo_context_menu_wallpaper);
            WallpaperManager wallpapers = WallpaperManager.getInstance(gallery);
            // The system wallpaper must be the third photo, 56 pixels wide.
            assertEquals(photoWidth(2), shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

            // The count is taken just before, so two change broadcasts must add exactly one toast.
            int toasts = ShadowToast.shownToastCount();
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareOffersTheJpegThroughTheAppsFileProvider() {
        for (int g = 0; g < SCREENS.length; g++) {
            AndromoActivity gallery = open(g);
            choose(gallery, 2, R.string.photo_context_menu_share);
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            // The provider's authority followed by the asset path; FileAssetProvider opens that
            // path after dropping its leading '/'.
            assertEquals(Uri.parse("content://com.talsalia.BirdsGalleries.provider.FileAssetProvider/" + photoPath(g, 2)),
                    send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        }
    }
}
