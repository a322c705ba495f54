/*
 * Ties one gallery's photo page to its asset folder, photo file list, title and Up target.
 */
package com.talsalia.BirdsGalleries;

/**
 * The photo page of Gallery42796.
 */
public class Gallery42796_Content extends GalleryContent {
    public Gallery42796_Content() {
        super("Gallery42796/gallery_4/", R.array.Gallery42796_photo_files, R.string.Gallery42796_activity_title, Gallery42796.class);
    }
}
