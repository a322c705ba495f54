package com.talsalia.BirdsGalleries;

/**
 * Told of a tap on a photo of a gallery, by the photo's position in it.
 */
public interface PhotoClickListener {
    void onPhotoClicked(int position);
}
