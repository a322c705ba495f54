package com.talsalia.BirdsGalleries;

import android.app.Activity;
import android.util.TypedValue;

/**
 * Reads colours from an activity's theme.
 */
public class ThemeResolver {
    /**
     * @return the primary colour of the activity's theme.
     */
    public static int resolveThemeColor(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        return value.data;
    }
}
