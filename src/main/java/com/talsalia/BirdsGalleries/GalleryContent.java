package com.talsalia.BirdsGalleries;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * A gallery's photo page: the photo at the "index_position" extra, full size, under the
 * gallery's title. Up returns to the gallery.
 */
public abstract class GalleryContent extends AndromoActivity {
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    private final String photoFolder;
    private final int photoFilesId;
    private final int titleId;
    private final Class<?> gallery;
    private ImageView photo;

    /**
     * @param photoFolder  the gallery's asset folder, ending in '/'.
     * @param photoFilesId the string array of the gallery's photo file names.
     * @param titleId      the gallery's title.
     * @param gallery      the gallery's screen.
     */
    protected GalleryContent(String photoFolder, int photoFilesId, int titleId, Class<?> gallery) {
        this.photoFolder = photoFolder;
        this.photoFilesId = photoFilesId;
        this.titleId = titleId;
        this.gallery = gallery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleId);

        int position = getIntent().getIntExtra("index_position", 0);
        String assetPath = photoFolder + getResources().getStringArray(photoFilesId)[position];
        photo.setTag(assetPath);
        BitmapDrawable image = ImageCache.getInstance(this).loadImage(assetPath, new ImageLoadCallback(photo, assetPath));
        if (image != null) {
            photo.setImageDrawable(image);
            photo.setTag(null);
        }
    }

    @Override
    protected void setContentView() {
        photo = new ImageView(this);
        setContentView(photo);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleId);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[] {gallery.getName()};
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
