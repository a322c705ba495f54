/*
 * Launches the screen that an intent names from the given activity, through one shared call.
 */
package com.talsalia.BirdsGalleries;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public class ActivityLauncher {
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
