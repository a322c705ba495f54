package com.talsalia.BirdsGalleries;

import android.os.Build;

/**
 * What the device this runs on can do, read from android.os.Build.
 */
public class DeviceCapabilities {
    /**
     * @return true on the first Kindle Fire, whose launcher lets no app set the wallpaper.
     */
    public static boolean isWallpaperDisabled() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER) && "Kindle Fire".equals(Build.MODEL);
    }
}
