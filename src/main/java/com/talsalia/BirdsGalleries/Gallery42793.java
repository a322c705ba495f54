/*
 * Shows bundled asset photos as a grid of thumbnails, opening a detail screen on tap and offering
 * a long-press menu to set a photo as wallpaper or share it. PhotoAdapter reads file names from a
 * string-array resource and loads each thumbnail through ImageCache, while ThumbnailHolder
 * forwards taps to onPhotoClicked and builds the context menu, whose group id picks the action and
 * whose item id carries the adapter position. Choosing wallpaper stores pendingPosition, asks for
 * external storage write permission if needed, then calls setWallpaper. setWallpaper either copies
 * the asset into a public Pictures folder, registers it with MediaStore and offers an "attach
 * data" chooser, or streams the asset straight into WallpaperManager. wallpaperPending is shared
 * with the receiver registered in onCreate and unregistered in onDestroy, so the success toast
 * only follows a direct set started here.
 */
package com.talsalia.BirdsGalleries;

import android.Manifest;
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
import android.content.res.AssetManager;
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

public class Gallery42793 extends AndromoActivity implements PhotoClickListener {

    /**
     * Evaluated once when the class loads and shared by every instance; it gates the wallpaper
     * menu entry, the context menu listener and every wallpaper path below.
     */
    private static boolean wallpaperAllowed = !DeviceCapabilities.isWallpaperDisabled();
    private static boolean shareAllowed = true;
    // Helper used to check whether the parent activity is reachable.
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    // Theme color
    int themeColor = -1;

    // Recycler view
    protected RecyclerView recyclerView;
    /**
     * Chosen in onCreate from layoutType; a grid with columnCount columns in the default case.
     */
    protected RecyclerView.LayoutManager layoutManager;

    // Photo adapter
    PhotoAdapter adapter;

    // Permission request code
    int permissionRequestCode;

    // Last photo
    private int lastPosition = -1;

    // Layout related fields
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 0 gives a vertical list, 1 (the default) a grid with spacing decoration; any other value
     * falls back to the list.
     */
    private int layoutType = 1;

    /**
     * Final and created with the instance so the same object is passed to both registerReceiver
     * and unregisterReceiver.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set to true just before a direct WallpaperManager write and cleared by the receiver or by an
     * IOException; the chooser path never sets it, so no toast follows a chooser-based set.
     */
    private boolean wallpaperPending = false;
    /**
     * Holds the chosen position across the permission request round trip so
     * onRequestPermissionsResult can finish the job.
     */
    private int pendingPosition;

    /**
     * Fires on every system wallpaper change, including ones made by other apps, but shows the
     * toast only while a set started here is pending, then clears the flag so one set yields one
     * toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context,R.string.wallpaper_set_successfully,Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Static so it holds no reference to the activity; the name list is read once at construction
     * and its length is the item count.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        String photoFiles[];
        Resources resources;
        /**
         * Thumbnails come from this index array, while getPhotoPath reads full-size names from a
         * separate array resource using the same position.
         */
        int photoIndexArrayRes = R.array.Gallery42793_photo_index_files;

        /**
         * Edge length in pixels of each square thumbnail, computed as the column width in
         * onCreate.
         */
        private int thumbnailSize;
        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexArrayRes);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView adds the item view to its parent itself.
            View itemView = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(itemView,thumbnailSize,clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // Builds the asset-relative path that also serves as the cache key and the view
                // tag.
                String imageURL = "Gallery42793/gallery_1/"+photoFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.thumbnail,imageURL);
                // The tag is set before the load starts so the view is marked with the image it is
                // waiting for.
                thumbnailHolder.thumbnail.setTag(imageURL);
                BitmapDrawable drawable = imageCache.loadImage(imageURL,callback);
                // A non-null result means the cache had the image already, so it is shown at once
                // and the tag cleared; otherwise the callback receives the view and URL for the
                // asynchronous load.
                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        /**
         * Holds one square thumbnail and turns taps and long presses into activity calls.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public ThumbnailHolder(View v, int imageSize, PhotoClickListener clickListener) {
                super(v);
                this.clickListener = clickListener;
                v.setOnClickListener(this);
                // With both actions disabled no listener is attached, so a long press shows no
                // menu.
                if (wallpaperAllowed || shareAllowed) {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the thumbnail to imageSize by imageSize, keeping cells square
                    // whatever the image's aspect ratio.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize,imageSize));
                }
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // May be RecyclerView.NO_POSITION (-1) while the item is being removed or
                    // rebound; it is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onPhotoClicked(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // Group 1 means wallpaper and group 3 means share, and the item id carries the
                // position; onContextItemSelected decodes both and ignores an item id of -1.
                int position = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperAllowed) {
                    contextMenu.add(1,position,0,R.string.photo_context_menu_wallpaper);
                }
                if (shareAllowed) {
                    contextMenu.add(3,position,0,R.string.photo_context_menu_share);
                }
            }
        }
    }

    private Uri saveImageToGallery(int index, boolean asWallpaper) {
        String assetPath = getPhotoPath(index);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // Takes everything from the last dot onward, so "robin.jpg" yields ".jpg".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (asWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        extension = ".jpg";
                        fileName = "wallpaper";
                    }
                    else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                }
                else {
                    if (fileName == null || "".equals(fileName)) {
                        extension = ".jpg";
                        fileName = "image";
                    }
                }

                File mediaDirectory;
                // From Froyo on the public Pictures directory comes from the platform; older
                // releases build the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    mediaDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Birds Galleries");
                }
                else {
                    mediaDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Birds Galleries");
                }
                // mkdirs also creates any missing parent directories.
                if (mediaDirectory.exists() != true) {
                    mediaDirectory.mkdirs();
                }

                Uri imageUri = null;
                String filePath = mediaDirectory.getAbsolutePath();
                if (filePath != null) {
                    // Picks a name not yet used in the folder, so earlier copies are never
                    // overwritten.
                    filePath = uniqueFileUri(filePath, fileName, extension);
                    if (filePath != null) {
                        imageUri = Uri.parse(filePath);
                    }
                }
                File imageFile = null;
                if (imageUri != null) {
                    imageFile = new File(imageUri.getPath());
                }

                if (imageFile != null) {
                    try {
                        AssetManager assetManager = getResources().getAssets();
                        // openFd works only for assets stored uncompressed in the APK; otherwise
                        // it throws FileNotFoundException, which the IOException handler below
                        // catches.
                        AssetFileDescriptor assetFile = assetManager.openFd(assetPath);
                        copyAssetToFile(assetFile, imageFile);
                        // The media scan broadcast makes the new file visible to MediaStore and
                        // gallery apps.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Deletes the partly written file so it does not linger in the folder or
                        // count as taken in later uniqueFileUri checks.
                        imageFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return imageUri;
            }
        }
        return null;
    }


    /**
     * Maps a file path to a MediaStore content Uri by matching the DATA column against the
     * absolute path. A match returns EXTERNAL_CONTENT_URI with the row id appended; otherwise an
     * existing file gets a new row and the insert result is returned, and a missing file gives
     * null. The chooser needs this content Uri so receiving apps can be granted access to it.
     */
    private static Uri findOrInsertMediaUri(Context context, File path)
    {
        String normalizedPath = path.getAbsolutePath();
        ContentResolver contentResolver = context.getContentResolver();

        // try to find this file in the media database
        final String[] projection = { MediaStore.Images.Media._ID };
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,projection,MediaStore.Images.Media.DATA + "=? ",new String[]{normalizedPath},null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // The cursor is closed on both the found and not-found paths before leaving.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }

        // not found - we need to insert the media now
        if (path.exists())
        {
            // add the item to the media database
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, normalizedPath);
            return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    static private String uniqueFileUri(String directory, String fileName, String extension) {
        String currentFileName = fileName + extension;
        File outputFile = new File(directory,currentFileName);
        int index = 0;
        while (outputFile.exists()) {
            index++;
            currentFileName = fileName + index + extension;
            outputFile = new File(directory,currentFileName);
        }
        return "file://" + directory + File.separator + currentFileName;
    }

    /**
     * Streams the asset into the destination file through buffered streams, logging and rethrowing
     * any IOException. Closing the output also flushes its buffer, so a failure at close time can
     * still mean an incomplete file and is rethrown too.
     */
    static private void copyAssetToFile(AssetFileDescriptor sourceDescriptor, File destinationFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(sourceDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            // Copies in 8 KB chunks; read returns -1 only at end of stream, and write uses count
            // so a short last chunk is not padded.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            // Ensure that the input and output streams are closed properly
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register wallpaper change receiver
        IntentFilter actionFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered right after super.onCreate and paired with the unregister in onDestroy;
        // unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the two calls must stay matched.
        registerReceiver(wallpaperReceiver, actionFilter);

        // Default theme color
        if (themeColor == -1) {
            // -1 marks "not set yet", and the color is then taken from the current theme.
            themeColor = ThemeResolver.resolveThemeColor(this);
        }

		// Set the toolbar title
        setToolbarTitle(R.string.Gallery42793_activity_title);

        // Setup recycler view and pass number of columns by calculating the number based on the device width
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Limits columns to at most a third of the shorter screen side so portrait and
            // landscape get similar cell sizes.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            // Rounds the column count up whenever the width is not an exact multiple. On a
            // 1000×1920 screen: min(333, 640) = 333, 1000/333 = 3, 3 < 3.003 so 4 columns, then
            // 1000/4 = 250 px each. On 1080×1920 the division is exact and 3 columns of 360 px
            // result.
            if (columnCount < ((double)display.getWidth() / columnWidth)) {
                ++columnCount;
            }
            // Recomputed so the columns exactly share the screen width after rounding.
            columnWidth = display.getWidth() / columnCount;

            // Improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            // Set layout manager
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this,columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Add adapter
            adapter = new PhotoAdapter(this,columnWidth,this);

            // Add decoration for spacing between grid items
            if (layoutType == 1) {
                // Spacing is added only for the grid; the list layout gets none.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this,4.0f));
            }

            // Attached after the layout manager and decoration so the first layout pass already
            // uses them.
            recyclerView.setAdapter(adapter);
        }

        // Load ads into banner ad area
        AdHelper.loadAd(this,findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

	@Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Remove broadcast receiver
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * On Gingerbread and later, or when WallpaperSupport prefers a chooser, the copy-and-chooser
     * path is used; otherwise the asset stream is written straight into WallpaperManager, and the
     * receiver reports success.
     */
    private void setWallpaper(int index) {
        String assetPath;
        if (wallpaperAllowed) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {
                attachPhotoAsWallpaper(index);
            }
            else {
                assetPath = getPhotoPath(index);
                if (assetPath != "") {
                    try {
                        // Raised before setStream so the wallpaper-changed broadcast that follows
                        // finds it set.
                        wallpaperPending = true;
                        AssetManager assetManager = getResources().getAssets();
                        InputStream inputStream = assetManager.open(assetPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(inputStream);
                        inputStream.close();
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
     * Saves a "wallpaper" copy of the photo, gets a MediaStore Uri for it and offers apps that
     * accept ACTION_ATTACH_DATA, granting them access to that Uri. If no activity can take the
     * chooser, WallpaperSupport's fallback runs when one exists; otherwise the asset is streamed
     * directly into WallpaperManager, as in setWallpaper.
     */
    private void attachPhotoAsWallpaper(int index) {
        if (wallpaperAllowed) {
            String assetPath = getPhotoPath(index);
            if (assetPath != "") {
                // wallpaperAllowed is true here, so the copy is always named as a wallpaper.
                Uri imagePath = saveImageToGallery(index, wallpaperAllowed);
                Uri imageUri = findOrInsertMediaUri(this, new File(imagePath.getPath()));
                if (imageUri != null) {
                    Intent imageIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    imageIntent.setDataAndType(imageUri, "image/*");
                    imageIntent.putExtra("mimeType", "image/*");
                    imageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(imageIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK makes the chosen app start in its own task rather than on this
                    // activity's stack.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                        // Leaves after a successful launch; only ActivityNotFoundException reaches
                        // the fallbacks below.
                        return;
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.applyFallback(this);
                            return;
                        }

                        // Fall back to setting the wallpaper directly when no chooser activity is available
                        try {
                            if (assetPath != "") {
                                try {
                                    wallpaperPending = true;
                                    AssetManager assetManager = getResources().getAssets();
                                    InputStream inputStream = assetManager.open(assetPath);
                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                    wallpaperManager.setStream(inputStream);
                                    inputStream.close();
                                    getActivityTitleForAnalytics();
                                } catch (IOException e1) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e1) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the base class handles menu items; nothing is added here.
        if(super.onOptionsItemSelected(item)) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Return all parent class names as String array
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // Asks the shared helper whether the parent activity can be reached from here.
        return navigationHelper.isReachable(this,"material");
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
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery42793_activity_title);
    }



    /**
     * Handles the thumbnail context menu: the group selects wallpaper or share and the item id is
     * the photo position. For example, long-pressing the fifth thumbnail gives group 1 and item 4,
     * so pendingPosition becomes 4. An item id of -1 (no adapter position) and unknown groups go
     * to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int groupID = item.getGroupId();
        int itemID = item.getItemId();
        if (itemID != -1) {
            switch (groupID) {
                case 1: {
                    if (wallpaperAllowed) {
                        // Request code 2 is the same value handled in onRequestPermissionsResult
                        // and used in the direct request below.
                        permissionRequestCode = 2;
                        pendingPosition = itemID;
                        // Storage write permission is checked before either wallpaper path, since
                        // the chooser path writes a copy into public Pictures.
                        if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When the user declined before, a dialog explains why; only OK
                            // triggers the request, and Cancel leaves the wallpaper unset.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String permissionDescription = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener handlePermissionClick = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery42793.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},permissionRequestCode);
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(permissionDescription).setPositiveButton(android.R.string.ok, handlePermissionClick).setNegativeButton(android.R.string.cancel, handlePermissionClick).create().show();
                            }
                            else {
                                // The outcome arrives in onRequestPermissionsResult, which then
                                // uses pendingPosition.
                                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
                            }
                        } else {
                            setWallpaper(pendingPosition);
                        }
                    }
                    break;
                }
                // No menu entry uses group 2; it is consumed with no action.
                case 2:
                    break;
                // Shares the asset through a content Uri whose path is the asset-relative path
                // under the app's file asset provider, wrapped in a chooser; the type is declared
                // as JPEG whatever the file's extension.
                case 3: {
                    Intent imageIntent = null;
                    if (shareAllowed) {
                        if (shareAllowed) {
                            imageIntent = new Intent(Intent.ACTION_SEND);
                            imageIntent.setType("image/jpeg");
                            String assetPath = getPhotoPath(itemID);
                            if (assetPath != "") {
                                imageIntent.putExtra(Intent.EXTRA_STREAM,Uri.parse("content://com.talsalia.BirdsGalleries.provider.FileAssetProvider/"+assetPath));
                                imageIntent = Intent.createChooser(imageIntent, getString(R.string.share_using));
                            }
                            else {
                                imageIntent = null;
                            }
                        }
                    }
                    if (imageIntent != null) {
                        startActivity(imageIntent);
                    }
                    break;
                }
                // Groups not built by this screen's menu are left to the base class.
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Builds the asset-relative path of the full-size photo from the photo files array, reread on
     * each call. index must be within that array's bounds or an ArrayIndexOutOfBoundsException
     * follows.
     */
    private String getPhotoPath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery42793_photo_files);
        if (photoFiles[index] != "") {
            return "Gallery42793/gallery_1/"+photoFiles[index];
        }
        else {
            return "";
        }
    }

    @Override
    public void onPhotoClicked(int position) {
        try {
            // The detail activity is looked up by name at run time; if the class cannot be found
            // the exception is swallowed and the tap does nothing.
            Class galleryClass = Class.forName("com.talsalia.BirdsGalleries.Gallery42793_Content");
            // Explicit Intent definition for opening currently active detail activity
            Intent imageIntent = new Intent(this,galleryClass);
            // CLEAR_TOP reuses an existing detail activity in the back stack and closes anything
            // above it instead of stacking another copy.
            imageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen receives the tapped adapter position under this key.
            imageIntent.putExtra("index_position",position);
            ActivityLauncher.start(this,imageIntent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 comes only from the wallpaper permission requests; the wallpaper is set only when
        // the first result is a grant. A denial, or an empty result array when the request is
        // cancelled, does nothing.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onDelayedAdLoad() {
        // Runs the base class work first, then loads the banner ad into the same area used in
        // onCreate.
        super.onDelayedAdLoad();

        // Load ads into banner ad area
        AdHelper.loadAd(this,findViewById(R.id.contentAdLayout));
    }
}
