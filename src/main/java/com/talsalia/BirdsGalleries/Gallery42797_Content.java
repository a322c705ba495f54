/*
 * Ties one gallery's photo page to its asset folder, photo file list, title and Up target.
 */
package com.talsalia.BirdsGalleries;

/**
 * The photo page of Gallery42797.
 */
public class Gallery42797_Content extends GalleryContent {
    public Gallery42797_Content() {
        super("Gallery42797/gallery_5/", R.array.Gallery42797_photo_files, R.string.Gallery42797_activity_title, Gallery42797.class);
    }
}
