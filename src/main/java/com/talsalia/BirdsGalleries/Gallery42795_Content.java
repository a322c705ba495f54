/*
 * Ties one gallery's photo page to its asset folder, photo file list, title and Up target.
 */
package com.talsalia.BirdsGalleries;

/**
 * The photo page of Gallery42795.
 */
public class Gallery42795_Content extends GalleryContent {
    public Gallery42795_Content() {
        super("Gallery42795/gallery_3/", R.array.Gallery42795_photo_files, R.string.Gallery42795_activity_title, Gallery42795.class);
    }
}
