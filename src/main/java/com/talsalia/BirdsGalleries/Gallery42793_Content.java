/*
 * Ties one gallery's photo page to its asset folder, photo file list, title and Up target.
 */
package com.talsalia.BirdsGalleries;

/**
 * The photo page of Gallery42793.
 */
public class Gallery42793_Content extends GalleryContent {
    public Gallery42793_Content() {
        super("Gallery42793/gallery_1/", R.array.Gallery42793_photo_files, R.string.Gallery42793_activity_title, Gallery42793.class);
    }
}
