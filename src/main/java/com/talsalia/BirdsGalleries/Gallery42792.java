/*
 * Shows a scrollable grid of photo thumbnails read from packaged assets, and lets the user open a
 * photo, share it or set it as the wallpaper. ThumbnailAdapter takes file names from a string
 * array resource and binds each cell through a shared image cache. Taps come back to the activity
 * through PhotoClickListener, which starts a detail screen looked up by class name. Long presses
 * build a context menu whose group id picks the action and whose item id carries the position. A
 * wallpaper request first checks write-storage permission, keeping the position in
 * selectedPosition until the permission result arrives, then either exports the asset and offers a
 * "Set as" chooser or streams it straight into WallpaperManager. The wallpaperPending flag and a
 * receiver registered in onCreate and unregistered in onDestroy turn the resulting wallpaper
 * broadcast into one success toast.
 */
package com.talsalia.BirdsGalleries;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery42792 extends AndromoActivity implements PhotoClickListener {
    /**
     * Read once when the class loads and shared by every instance and by the static
     * ThumbnailHolder, which uses it with shareEnabled to decide whether long presses get a
     * context menu and which entries that menu holds.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    /**
     * One helper instance is shared by all instances of this activity; isParentReachable passes it
     * this activity and the "material" key.
     */
    private static AndromoActivity.NavigationHelper parentHelper = new AndromoActivity.NavigationHelper();
    ThumbnailAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Request code handed to requestPermissions; onContextItemSelected sets it to 2 and
     * onRequestPermissionsResult only acts on code 2, so the two values must stay equal.
     */
    int permissionRequestCode;
    /**
     * Position chosen for a wallpaper while the storage permission request is outstanding; the
     * permission result arrives later in a separate callback, which reads it back to call
     * setWallpaper.
     */
    private int selectedPosition;
    /**
     * -1 means not yet resolved; onCreate asks ThemeResolver for a colour only while the field
     * still holds that value.
     */
    int themeColor = -1;
    private int lastSelected = -1;
    /**
     * Set true just before a wallpaper is written directly, and cleared on IOException or when
     * WallpaperReceiver shows its toast, so a wallpaper change made outside this screen shows no
     * toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy; the two
     * calls must stay paired, since unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Edge length in pixels of each square thumbnail, computed in onCreate from the display size
     * and passed to the adapter.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid branch in onCreate, 0 a linear list, and any other value also falls back
     * to a list; the grid spacing decoration is only added for 1.
     */
    private int layoutType = 1;

    /**
     * Binds one square thumbnail per entry of the Gallery42792_photo_index_files array; each entry
     * is a file name under the Gallery42792/gallery_0/ asset folder, and its index is the position
     * later reported to the click listener and the context menu.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private PhotoClickListener clickListener;

        Resources resources;
        int photoArrayId = R.array.Gallery42792_photo_index_files;
        String[] photoFiles;

        private ImageCache imageCache = null;

        public ThumbnailAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            // The array is read once here; getItemCount reports its length, and onBindViewHolder
            // indexes it by position.
            photoFiles = resources.getStringArray(photoArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only ThumbnailHolder objects are created by onCreateViewHolder, so this cast holds
            // for every holder this adapter receives.
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;

            if ((thumbnailHolder != null) && (thumbnailHolder.thumbnail != null)) {
                String photoAssetPath = "Gallery42792/gallery_0/" + photoFiles[position];

                // The view is tagged with the requested path before the load starts. When
                // loadImage returns a drawable at once, it is shown and the tag is cleared;
                // otherwise the tag stays set while the callback, which holds the same view and
                // path, is left to deliver the image.
                ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.thumbnail,photoAssetPath);
                thumbnailHolder.thumbnail.setTag(photoAssetPath);

                BitmapDrawable loadedDrawable = imageCache.loadImage(photoAssetPath, callback);
                if (loadedDrawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(loadedDrawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView adds the view itself; passing the parent
            // still lets the layout parameters in index_grid_entry be resolved.
            View photo = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.index_grid_entry, viewGroup, false);

            return new ThumbnailHolder(photo, thumbnailSize, clickListener);
        }

        /**
         * Holds one thumbnail view and forwards taps and long-press menus to the
         * PhotoClickListener and the activity's context menu handling; being a static class, it
         * reads only the outer class's static flags.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public ThumbnailHolder(View view, int size, PhotoClickListener listener) {
                super(view);
                clickListener = listener;
                view.setOnClickListener(this);
                // The menu listener is only attached when at least one of the two menu entries
                // below would be added.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Make the thumbnail square at the computed size
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // notify the PhotoClickListener (typically the activity itself)
                    int position = getAdapterPosition();
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is
                    // no longer bound, and that value is passed on unchanged.
                    clickListener.onPhotoClicked(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id and the group id names the action
                // (1 wallpaper, 3 share); onContextItemSelected decodes both and treats an id of
                // -1, the unbound-holder value, as no selection.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public final void onPhotoClicked(int position) {
        // The detail activity is looked up by class name at run time; if the class cannot be
        // loaded, the exception is swallowed and the tap does nothing.
        Class galleryActivity = null;
        try {
            galleryActivity = Class.forName("com.talsalia.BirdsGalleries.Gallery42792_Content");
        } catch (ClassNotFoundException e) {}
        if (galleryActivity != null) {
            Intent photoPage = new Intent(this, galleryActivity);
            // With CLEAR_TOP, an instance of the detail activity already in the task has the
            // activities above it closed instead of gaining another copy; "index_position" tells
            // it which photo to show.
            photoPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            photoPage.putExtra("index_position", position);
            ActivityLauncher.start(this, photoPage);
        }
    }

    private Uri exportImage(int position, boolean isForWallpaper) {
        Uri wallpaperSource = null;
        String photoAssetPath = getPhotoAssetPath(position);
        if (!photoAssetPath.equals("")) {
            Uri photoUri = Uri.parse(photoAssetPath);
            if (photoUri != null) {
                String baseFileName = photoUri.getLastPathSegment();
                // The extension runs from the last dot to the end, so "robin.png" gives ".png" and
                // "a.b.jpg" gives ".jpg".
                String fileExtension = baseFileName.substring(baseFileName.lastIndexOf("."));

                if (isForWallpaper) {
                    // Wallpaper exports are always named "wallpaper"
                    if ((baseFileName != null) && !"".equals(baseFileName)) {
                        fileExtension = baseFileName.substring(baseFileName.lastIndexOf("."));
                        baseFileName = "wallpaper";
                    } else {
                        baseFileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else {
                    if ((baseFileName == null) || "".equals(baseFileName)) {
                        baseFileName = "image";
                        fileExtension = ".jpg";
                    }
                }

                File targetDirectory;
                // getExternalStoragePublicDirectory exists from API 8 (FROYO); on older releases
                // the same Pictures/Birds Galleries path is built by hand under the external
                // storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Birds Galleries");
                } else {
                    targetDirectory = new File(Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures" + File.separator + "Birds Galleries");
                }
                if (!targetDirectory.exists()) {
                    // mkdirs also creates any absent parent folders, such as Pictures itself.
                    targetDirectory.mkdirs();
                }
                String exportedFilePath = targetDirectory.getAbsolutePath();
                if (exportedFilePath != null) {
                    exportedFilePath = uniqueFileUri(exportedFilePath, baseFileName, fileExtension);
                }
                if (exportedFilePath != null) {
                    wallpaperSource = Uri.parse(exportedFilePath);
                }
                File wallpaperImage = null;
                if (wallpaperSource != null) {
                    wallpaperImage = new File(wallpaperSource.getPath());
                }
                if (wallpaperImage != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the APK; for a
                        // compressed asset it throws FileNotFoundException, which lands in the
                        // IOException handler below.
                        copyAsset(getResources().getAssets().openFd(photoAssetPath), wallpaperImage);
                        // Ask the media scanner to index the exported file
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                wallpaperSource);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The partly written file is removed so no broken image is left in the
                        // shared Pictures folder.
                        wallpaperImage.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return wallpaperSource;
    }

    /**
     * Declared as an inner class so it can read and clear the activity's wallpaperPending flag;
     * every ACTION_WALLPAPER_CHANGED broadcast reaches it, but only one that follows a pending set
     * shows the toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * First queries the images table for a row whose DATA column equals the file's absolute path,
     * and builds EXTERNAL_CONTENT_URI/<_ID> from the first match. With no match and an existing
     * file, it inserts a row holding just that path and returns the inserted URI; otherwise it
     * returns null. The cursor is closed on both branches.
     */
    private static Uri findMediaUri(Context context, File wallpaperImage) {
        String exportedFilePath = wallpaperImage.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{exportedFilePath}, null);
        if ((cursor != null) && (cursor.moveToFirst())) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(columnIndex);
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (wallpaperImage.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, exportedFilePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileUri(String directoryPath, String fileName, String fileExtension) {
        String fileNamePart = fileName + fileExtension;
        File f = new File(directoryPath, fileNamePart);
        int count = 0;
        while (f.exists()) {
            count++;
            fileNamePart = fileName + count + fileExtension;
            f = new File(directoryPath, fileNamePart);
        }
        return "file://" + directoryPath + File.separator + fileNamePart;
    }

    /**
     * Streams the asset into the file through an 8 KB buffer until read returns -1, writing only
     * the bytes read on each pass so the last short chunk is not padded. Errors are printed and
     * rethrown so exportImage can delete the file and show its failure toast.
     */
    private static void copyAsset(AssetFileDescriptor sourceAsset, File wallpaperImage) throws IOException {
        byte[] buffer = new byte[8192];
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(sourceAsset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(wallpaperImage));

            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    // Closing the BufferedOutputStream flushes it; without this close, the last
                    // buffered bytes would never reach the file.
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to its full asset path using the Gallery42792_photo_files array. This array
     * is separate from the adapter's photo_index_files array, so both must list photos in the same
     * order for a menu action to act on the pressed thumbnail. An out-of-range position throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoAssetPath(int position) {
        String photoAssetPath = "";
        String[] photoAssets;
        Resources resources;
        resources = getResources();
        photoAssets = resources.getStringArray(R.array.Gallery42792_photo_files);
        if (photoAssets[position] != "") {
            photoAssetPath = "Gallery42792/gallery_0/" + photoAssets[position];
        }

        return photoAssetPath;
    }

    /**
     * Either hands off to setAsPicture or streams the asset into WallpaperManager.setStream.
     * wallpaperPending goes true before the direct write so the broadcast that follows triggers
     * the success toast, and back to false if opening or writing the asset throws.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            // Use the "Set as" chooser unless this is an older device that sets the wallpaper directly
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.prefersChooser()) {
                setAsPicture(position);
                return;
            } else {
                String photoAssetPath = getPhotoAssetPath(position);
                if (photoAssetPath != null && photoAssetPath != "") {
                    InputStream in;
                    try {
                        wallpaperPending = true;
                        in = getResources().getAssets().open(photoAssetPath);

                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(in);
                        in.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the photo as a wallpaper file, resolves a MediaStore URI for it and offers it
     * through an ACTION_ATTACH_DATA chooser, which is Android's "Set as" action; the read and
     * write grants let the chosen app open that URI. Nothing is started when findMediaUri returns
     * null.
     */
    private void setAsPicture(int position) {
        if (wallpaperEnabled) {
            Intent setAsIntent = null;
            String photoAssetPath = getPhotoAssetPath(position);

            if (photoAssetPath != null && photoAssetPath != "") {
                // wallpaperEnabled is true inside this branch, so the exported file gets the
                // "wallpaper" name.
                Uri wallpaperSource = exportImage(position, wallpaperEnabled);
                File wallpaperFile = new File(wallpaperSource.getPath());

                Uri mediaContentUri = findMediaUri(this, wallpaperFile);
                if (mediaContentUri != null) {
                    setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(mediaContentUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    // The chooser is started with FLAG_ACTIVITY_NEW_TASK, so it opens in its own
                    // task rather than on this activity's task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // No activity handles "Set as": use the alternate setter, or set the wallpaper directly
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.applyFallback(this);
                        } else {
                            try {
                                if (photoAssetPath != null && photoAssetPath != "") {
                                    InputStream in;
                                    try {
                                        // Same direct write as in setWallpaper, including setting
                                        // wallpaperPending first so the receiver shows the success
                                        // toast.
                                        wallpaperPending = true;
                                        in = getResources().getAssets().open(photoAssetPath);

                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        wallpaperManager.setStream(in);
                                        in.close();
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioEx) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // Ignored
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery42792_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Read from the shared activity_000_classes array resource on each call.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The group id picks the action and the item id is the adapter position set in
     * onCreateContextMenu. Group 1 (wallpaper) first needs WRITE_EXTERNAL_STORAGE because the
     * export writes to shared storage; while it is not granted, the position waits in
     * selectedPosition for onRequestPermissionsResult. Group 3 shares, and group 2 is consumed
     * with no action.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        permissionRequestCode = 2;
                        selectedPosition = itemId;
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // This returns true after the user has denied the permission once.
                            // Cancel uses the same listener, but only BUTTON_POSITIVE sends the
                            // request, so cancelling just closes the dialog.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Show an explanation to the user; the permission is requested
                                // again once the dialog is confirmed.
                                String message = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener permissionListener
                                        = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            // Gallery42792.this is needed because inside the
                                            // listener, this refers to the anonymous listener.
                                            ActivityCompat.requestPermissions(Gallery42792.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, permissionListener)
                                        .setNegativeButton(android.R.string.cancel, permissionListener)
                                        .create()
                                        .show();
                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                        } else {
                            setWallpaper(selectedPosition);
                        }
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        // Share the image
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            // If the photo can be shared, invoke the share chooser
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");

                            String photoAssetPath = getPhotoAssetPath(itemId);
                            if (photoAssetPath != null && photoAssetPath != "") {
                                // The stream is a content URI made of this app's FileAssetProvider
                                // authority followed by the asset path; unlike the wallpaper
                                // action, sharing exports nothing to storage.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.talsalia.BirdsGalleries.provider.FileAssetProvider/".concat(String.valueOf(photoAssetPath))));

                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
        // Reached when the item id is -1, meaning the pressed holder had no adapter position.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any wallpaper can be set from this screen, so the success broadcast
        // cannot be missed.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeColor == -1) {
            themeColor = ThemeResolver.resolveThemeColor(Gallery42792.this);
        }

        setToolbarTitle(R.string.Gallery42792_activity_title);

        // Get the recycler view
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Calculate the number of columns, and dimensions required, to display the thumbnails.
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // A thumbnail is a third of the shorter screen side, and the column count is the width
            // divided by that, rounded up by the comparison with the exact double quotient below.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }

            // Pad thumbnails out to fill the whole row
            thumbnailSize = display.getWidth() / columnCount;

            // Tells RecyclerView that adapter changes do not alter its own size, so it need not
            // remeasure itself for them; the item count here comes from a resource array read
            // once.
            recyclerView.setHasFixedSize(true);

            // Set up the LayoutManager (uses the page's layout setting, defaulting to a list)
            switch (layoutType) {
                case 0: // list
                {
                    layoutManager = new LinearLayoutManager(this);
                }
                break;
                case 1: // grid
                {
                    layoutManager = new GridLayoutManager(this, columnCount);
                }
                break;
                default: {
                    layoutManager = new LinearLayoutManager(this);
                }
            }
            recyclerView.setLayoutManager(layoutManager);

            // Inflate the thumbnails
            adapter = new ThumbnailAdapter(this, thumbnailSize, this);
            if (layoutType == 1) {
                // Add padding around the grid
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        //Set Ad
        LinearLayout l = findViewById(R.id.contentAdLayout);
        // The ad is loaded into contentAdLayout whether or not the recycler view was found;
        // onDelayedAdLoad repeats the same call for the same container.
        AdHelper.loadAd(this, l);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout l = findViewById(R.id.contentAdLayout);
        AdHelper.loadAd(this, l);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Code 2 matches permissionRequestCode; grantResults is empty when the request was
            // interrupted, and a denial leaves the stored position unused.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(selectedPosition);
                }
                break;
            }
            default: {
                // Handle other results
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
