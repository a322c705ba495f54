/*
 * Shows the app's bird photos from assets as a thumbnail grid, or a list when layoutType is 0,
 * with one cell per entry of the Gallery42795_photo_index_files array. A tap opens the detail
 * activity at that position, and a long press opens a context menu whose item id is the adapter
 * position and whose group picks wallpaper (1) or share (3). The wallpaper path checks the storage
 * permission first and keeps the index in pendingItemId across the permission request. It then
 * either streams the asset straight into WallpaperManager or copies it to Pictures/Birds
 * Galleries, gets a MediaStore URI for the copy and offers it through an ACTION_ATTACH_DATA
 * chooser. wallpaperPending is set before a direct write and cleared by the receiver when the
 * wallpaper-changed broadcast arrives; onCreate registers that receiver and onDestroy unregisters
 * it.
 */
package com.talsalia.BirdsGalleries;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Gallery42795 extends AndromoActivity implements PhotoClickListener {

    /**
     * -1 means not yet resolved; onCreate asks ThemeResolver for a colour only while the field
     * still holds -1.
     */
    int themeColor = -1;

    /**
     * Static and read once when the class loads, so every instance and every ThumbnailHolder see
     * the same value; it gates the wallpaper menu entry, setAsWallpaper and attachPhotoIntent.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    private int pendingIndex = -1;
    /**
     * True only between the start of a direct WallpaperManager write and the next
     * wallpaper-changed broadcast, so the success toast shows only for wallpapers this activity
     * set itself.
     */
    private boolean wallpaperPending = false;

    /**
     * Created with the activity; onCreate registers it for ACTION_WALLPAPER_CHANGED and onDestroy
     * unregisters it.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other apps changing the wallpaper also fire this broadcast; the flag keeps those
            // from producing a toast, and resetting it lets only one toast show per request.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Both are computed in onCreate from the display size before the adapter is built, and the
     * adapter keeps its own copy of thumbnailSize.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    private int layoutType = 1; //Use 0 for List, 1 for Grid.

    /**
     * Static like wallpaperEnabled, so ThumbnailHolder can read it without an activity reference
     * when it decides whether to attach the context menu.
     */
    private static boolean shareEnabled = true;
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    /**
     * Binds one ThumbnailHolder per entry of the thumbnail index array, so the item count and each
     * adapter position come from that array's length and order.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
        private int thumbnailSize;
        private PhotoClickListener clickListener;
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        String[] photoFiles;
        Resources resources;
        /**
         * Thumbnails come from this array, while getPhotoPath reads Gallery42795_photo_files with
         * the same position, so both arrays must list the photos in the same order.
         */
        int photoFilesArrayId = R.array.Gallery42795_photo_index_files;

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            // The array is read once here, so getItemCount and every bind use this snapshot for
            // the adapter's lifetime.
            photoFiles = resources.getStringArray(photoFilesArrayId);

            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Every view type gets the same square cell; the viewType argument is ignored.
            return new ThumbnailHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false),thumbnailSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if ((thumbnailHolder != null) && (thumbnailHolder.thumbnail != null)) {
                // The key is the asset-relative path, for example "Gallery42795/gallery_3/"
                // followed by photoFiles[3] for position 3.
                String assetPath = "Gallery42795/gallery_3/" + photoFiles[position];
                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(thumbnailHolder.thumbnail, assetPath);
                // The view is tagged with its path before loading and untagged when loadImage
                // returns a drawable right away, so a non-null tag remains only on views whose
                // image was not returned at once and is left to imageLoadCallback.
                thumbnailHolder.thumbnail.setTag(assetPath);
                BitmapDrawable bitmapDrawable = imageCache.loadImage(assetPath, imageLoadCallback);
                if (bitmapDrawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(bitmapDrawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Each holder forwards taps to the PhotoClickListener and builds the long-press menu; both
         * use getAdapterPosition, which is the index into both photo arrays.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener,
                View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private PhotoClickListener clickListener;

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, which onContextItemSelected uses as the
                // photo index; RecyclerView.NO_POSITION (-1) there is passed straight to the
                // superclass.
                int index = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery42795.wallpaperEnabled) {
                    // Group 1 is routed to the wallpaper branch of onContextItemSelected and group
                    // 3 to the share branch, so these group numbers must match the cases there.
                    contextMenu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery42795.shareEnabled) {
                    contextMenu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    int index = getAdapterPosition();
                    clickListener.onPhotoClicked(index);
                }
            }

            public ThumbnailHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // With both features off no listener is set, so a long press shows no menu at all
                // instead of one with only a title.
                if (Gallery42795.wallpaperEnabled || Gallery42795.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square cell of thumbnailSize on each side; with 3 columns on a
                    // 1080-pixel-wide screen each thumbnail is 360 by 360.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }
        }

        @Override
        public final int getItemCount(){
            return photoFiles.length;
        }
    }

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    private Uri exportPhotoToGallery(int index, boolean wallpaper)  {
        String photoAssetPath = getPhotoPath(index);
        Uri sourcePhotoUri = null;
        String imagePath = "";
        if (photoAssetPath != "") {
            sourcePhotoUri = Uri.parse(photoAssetPath);
            String fileExtension;
            String fileName;
            if (sourcePhotoUri != null) {
                String lastPathSegment = sourcePhotoUri.getLastPathSegment();
                fileExtension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                // Wallpaper exports are always named "wallpaper" with the source extension, so
                // repeated exports become wallpaper.jpg, wallpaper1.jpg and so on through
                // uniqueFilePath.
                if (wallpaper) {
                    if ((lastPathSegment != null) && (!"".equals(lastPathSegment))) {
                        fileExtension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                    else {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                }
                else {
                    if ((lastPathSegment != null) && (!"".equals(lastPathSegment))) {
                        fileExtension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        fileName = lastPathSegment;
                    }
                    else {
                        fileName = "image";
                        fileExtension = ".jpg";
                    }
                }

                File wallpaperDirectory;
                // On API 8 and up the framework's public Pictures directory is used; older devices
                // build the same layout by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Birds Galleries");
                else wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + "Birds Galleries");
                if (!wallpaperDirectory.exists()) {
                    // mkdirs creates any missing parent folders; its result is not checked, and a
                    // failed create surfaces later as an IOException from copyAsset.
                    wallpaperDirectory.mkdirs();
                }

                imagePath = wallpaperDirectory.getAbsolutePath();

                imagePath = (imagePath != null) ? uniqueFilePath(imagePath, fileName, fileExtension) : imagePath;

                Uri destinationPhotoUri = null;

                if (imagePath != null) {
                    destinationPhotoUri = Uri.parse(imagePath);
                }
                File destinationFile = null;
                if (destinationPhotoUri != null) {
                    destinationFile = new File(destinationPhotoUri.getPath());
                }
                if (destinationFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the APK; a
                        // compressed asset makes it throw IOException and takes the catch branch.
                        AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(photoAssetPath);

                        copyAsset(assetFileDescriptor, destinationFile);
                        // The scan broadcast gets the new file indexed by MediaStore, which
                        // findOrInsertMediaUri can then query by path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationPhotoUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        destinationFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return destinationPhotoUri;
            }
        }
        return null;
    }

    private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[] {filePath}, null);
        Uri uri = null;

        if ((cursor != null) && cursor.moveToFirst()) {
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
        }
        else if (file.exists()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.ImageColumns.DATA, filePath);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        // The cursor is closed on every path, including when the insert branch ran instead.
        if (cursor != null) {
            cursor.close();
        }
        return uri;
    }

    private static String uniqueFilePath(String directoryPath, String fileName, String fileExtension){
        String uniqueFileName = fileName + fileExtension;
        int fileSuffix = 0;
        File file = new File(directoryPath, uniqueFileName);

        while (file.exists()) {
            uniqueFileName = fileName + ++fileSuffix + fileExtension;
            file = new File(directoryPath, uniqueFileName);
        }

        return "file://" + directoryPath + File.separator + uniqueFileName;
    }

    /**
     * Streams the asset into destinationFile through an 8 KB buffer, writing only bytesRead bytes
     * of each chunk so a short final read does not add stale bytes.
     */
    private static void copyAsset(AssetFileDescriptor photoFile, File destinationFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        byte[] bytes;

        try {
            bytes = new byte[8192];
            inputStream = new BufferedInputStream(photoFile.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));

            int bytesRead;

            // read returns -1 only at end of stream; a return of 0 just loops again.
            while ((bytesRead = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, bytesRead);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            // Both streams are closed here whether or not the copy failed; closing the buffered
            // output flushes its last bytes, and an error while closing is rethrown like a copy
            // error.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds the asset path of the full-size photo at index; an empty entry gives "", which
     * callers check before using the path, and an index beyond the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int index) {
        String photoPath = "";
        String[] photoPaths = getResources().getStringArray(R.array.Gallery42795_photo_files);
        if(photoPaths[index] != "")
            photoPath = "Gallery42795/gallery_3/" + photoPaths[index];
        return photoPath;
    }

    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            // Only pre-Gingerbread devices that do not prefer a chooser get the direct write; all
            // others go through attachPhotoIntent, which hands the image to another app.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.prefersChooser()) {
                String photoAssetPath = getPhotoPath(index);
                if (photoAssetPath != "") {
                    try {
                        // The flag is set before setStream so the wallpaper-changed broadcast
                        // finds it already true, and it is reset in the catch when the write
                        // fails.
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(photoAssetPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(inputStream);
                        inputStream.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
            else {
                attachPhotoIntent(index);
            }
        }
    }

    /**
     * pendingItemId holds the photo index chosen in the context menu until permission is granted,
     * since onRequestPermissionsResult receives no index of its own; requestCode stays 2, matching
     * the case handled there.
     */
    private int pendingItemId;
    int requestCode;

    private void attachPhotoIntent(int index) {
        if (wallpaperEnabled) {
            String photoAssetPath = getPhotoPath(index);
            if (photoAssetPath != "") {
                Uri sourcePhotoUri = exportPhotoToGallery(index, true);
                Uri destinationPhotoUri = findOrInsertMediaUri(this, new File(sourcePhotoUri.getPath()));

                if (destinationPhotoUri != null) {
                    Intent wallpaperAttachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperAttachIntent.setDataAndType(destinationPhotoUri, "image/*");
                    wallpaperAttachIntent.putExtra("mimeType", "image/*");
                    wallpaperAttachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(wallpaperAttachIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start in a task of its own.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.applyFallback(this);
                        } else {
                            // No activity handles the chooser: set the wallpaper directly
                            try {
                                if (photoAssetPath != "") {
                                    wallpaperPending = true;
                                    InputStream inputStream = getResources().getAssets().open(photoAssetPath);
                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                    wallpaperManager.setStream(inputStream);
                                    inputStream.close();
                                    getActivityTitleForAnalytics();
                                }
                            }
                            catch (IOException e2) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                            catch (NullPointerException e3) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a chooser wrapping an ACTION_SEND whose stream is the app's FileAssetProvider URI
     * followed by the asset path, for example ".../FileAssetProvider/Gallery42795/gallery_3/" plus
     * the file name; null comes back when sharing is off or the photo path is empty.
     */
    private Intent createShareIntent(int index) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            String photoAssetPath = getPhotoPath(index);
            if (photoAssetPath != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://com.talsalia.BirdsGalleries.provider.FileAssetProvider/".concat(String.valueOf(photoAssetPath))));
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * The detail class is looked up by name at run time; when it cannot be found the tap does
     * nothing, and otherwise the position goes along as the "index_position" extra.
     */
    @Override
    public final void onPhotoClicked(int position) {
        try {
            final String detailClassName = "com.talsalia.BirdsGalleries.Gallery42795_Content";
            final Class<?> detailClass = Class.forName(detailClassName);
            final Intent intent = new Intent(this, detailClass);
            // CLEAR_TOP ends any activities above an existing instance of the detail activity, so
            // repeated taps do not stack copies of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException ignored) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery42795_activity_title);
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
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Item ids are photo indices set in onCreateContextMenu, and the group id selects the action;
     * groups not handled here go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            // After the share chooser starts, execution falls through into case 2 and returns
            // true; case 2 itself only marks the item as handled.
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = createShareIntent(itemId);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
            case 2:
                return true;
            case 1:
                if (wallpaperEnabled){
                    // The index is kept before any permission request because the result may
                    // arrive in onRequestPermissionsResult, which reads pendingItemId.
                    requestCode = 2;
                    pendingItemId = itemId;
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When Android reports that a rationale should be shown, a dialog explains
                        // it first, and only its OK button triggers the permission request; Cancel
                        // closes the dialog with no request.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(which == Dialog.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery42795.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                requestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                        }
                        else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    }
                    else{
                        // With the permission already granted the wallpaper is set at once,
                        // without the request round trip.
                        setAsWallpaper(pendingItemId);
                    }
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }


    /**
     * The receiver is registered before the layout work so it is listening for the whole life of
     * the activity, and onDestroy removes it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        if(themeColor == -1){
            themeColor = ThemeResolver.resolveThemeColor(this);
        }
        setToolbarTitle(R.string.Gallery42795_activity_title);
        recyclerView = findViewById(R.id.recycler);

        // Without a recycler view in the layout, the list setup is skipped but the ad still loads.
        if (recyclerView != null)
        {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // The cell size starts at a third of the shorter screen side, the column count is the
            // width divided by that and rounded up, and the size is then set so the columns fill
            // the width. In landscape 1920x1080: min(640, 360) = 360, 1920 / 360 = 5, 5 < 5.33
            // gives 6 columns, and 1920 / 6 = 320 pixels per cell.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double)display.getWidth() / thumbnailSize))
                columnCount++;
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            // The spacing decoration is added only for the grid; a list gets none.
            if (layoutType == 1)
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            recyclerView.setAdapter(adapter);
        }
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate; without it the activity would
        // leak its registered receiver after being destroyed.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Request code 2 belongs to the wallpaper permission; on a grant it resumes with the index
     * saved in pendingItemId, and a denial or an empty result array (a cancelled request) does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setAsWallpaper(pendingItemId);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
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

    /**
     * Supplies photo_index_main, the layout whose recycler and contentAdLayout views onCreate
     * looks up.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }
}
