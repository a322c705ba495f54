/*
 * Ties one gallery's photo page to its asset folder, photo file list, title and Up target.
 */
package com.talsalia.BirdsGalleries;

/**
 * The photo page of Gallery42799.
 */
public class Gallery42799_Content extends GalleryContent {
    public Gallery42799_Content() {
        super("Gallery42799/gallery_7/", R.array.Gallery42799_photo_files, R.string.Gallery42799_activity_title, Gallery42799.class);
    }
}
