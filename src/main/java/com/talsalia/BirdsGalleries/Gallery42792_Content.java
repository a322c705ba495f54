/*
 * Ties one gallery's photo page to its asset folder, photo file list, title and Up target.
 */
package com.talsalia.BirdsGalleries;

/**
 * The photo page of Gallery42792.
 */
public class Gallery42792_Content extends GalleryContent {
    public Gallery42792_Content() {
        super("Gallery42792/gallery_0/", R.array.Gallery42792_photo_files, R.string.Gallery42792_activity_title, Gallery42792.class);
    }
}
