/*
 * Stand-in for the ad service, which is not rebuilt here: it loads no ad and leaves the slot empty.
 */
package com.talsalia.BirdsGalleries;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdHelper {
    public static void loadAd(Activity activity, LinearLayout adLayout) {
        adLayout.removeAllViews();
    }
}
