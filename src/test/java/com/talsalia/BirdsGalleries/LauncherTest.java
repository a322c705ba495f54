/*
 * Starts the app from its MAIN/LAUNCHER intent and prints the first screen's title and list. It
 * checks that the list has one entry per gallery, in SCREENS order with matching titles, and that
 * tapping an entry starts that gallery. A second test checks that Up in each gallery goes back to
 * MainActivity and closes the gallery.
 */
package com.talsalia.BirdsGalleries;

import static com.talsalia.BirdsGalleries.Galleries.SCREENS;
import static com.talsalia.BirdsGalleries.Galleries.TITLES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, from the manifest's MAIN/LAUNCHER intent, and prints what its
 * first screen lists: `mvn -B -q test -Dtest=LauncherTest`.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void theLauncherListsTheGalleriesAndATapOpensEach() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Resolving the intent finds the manifest's launcher activity. That class is then built
        // with the same intent, as Android would start it.
        ResolveInfo start = context.getPackageManager().resolveActivity(launch, 0);
        Activity launcher = Robolectric.buildActivity(
                Class.forName(start.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

        ListView list = launcher.findViewById(android.R.id.list);
        ListAdapter titles = list.getAdapter();
        System.out.println(launcher.getTitle());
        for (int i = 0; i < titles.getCount(); i++) {
            System.out.println("  " + titles.getItem(i));
        }
        // The printed output is for reading only; these asserts decide the result.
        assertEquals(SCREENS.length, titles.getCount());
        for (int g = 0; g < SCREENS.length; g++) {
            assertEquals(launcher.getString(TITLES[g]), titles.getItem(g));
            shadowOf(list).performItemClick(g);
            // Each tap's started intent is taken before the next tap, so every check reads the
            // screen for this tap.
            assertEquals(SCREENS[g].getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void upInAGalleryReturnsToTheLauncher() {
        for (int g = 0; g < SCREENS.length; g++) {
            AndromoActivity gallery = Galleries.open(g);
            // AndromoActivity.onCreate turns on the Up arrow only when isToolbarEnabled and
            // isParentReachable both hold.
            assertTrue((gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

            shadowOf(gallery).clickMenuItem(android.R.id.home);
            Intent up = shadowOf(gallery).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
            // AndromoActivity's Up handling adds CLEAR_TOP so that the launcher already on the
            // stack comes back rather than a new copy, and the gallery then finishes.
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(gallery.isFinishing());
        }
    }
}
