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
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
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

/**
 * An activity representing a list of photos.
 */
public class Gallery42799 extends AndromoActivity implements com.talsalia.BirdsGalleries.PhotoClickListener {

	/**
	 * This is evaluated once when the class loads and shared by all instances and holders.
	 */
	static private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
	static private boolean shareEnabled = true;
	private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();
	
	// A value of -1 indicates that the value has not been resolved yet.
	int themeColor = -1;
	private int lastPreference = -1;
	
	// Adapter and recycler view members.
	com.talsalia.BirdsGalleries.Gallery42799.PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	// Thumbnail column width and column count, computed from the display in onCreate.
	private int columnWidth = 0;
	/**
	 * Both values stay 0 until onCreate measures the display.
	 */
	private int columnCount = 0;

    // Layout type - int. 0=linear, 1=grid.
	private int layoutType = 1;

	
	/** 
	 * A photo adapter class, which handles population of the recycler list.
	 * Responsible for managing a thumbnail image cache.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		
		private final LayoutInflater inflater;
		private ImageCache imageLoader = null;
		String[] photoFiles;
		private int thumbnailSize;

		int photoFilesRes = R.array.Gallery42799_photo_index_files;
		
		Resources resources;
    	private com.talsalia.BirdsGalleries.PhotoClickListener clickListener;
		
		/**
		 * Creates an adapter whose thumbnails are the given width in pixels, square.
		 */	
		public PhotoAdapter(Context context, int width, com.talsalia.BirdsGalleries.PhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			// The file list is read once, so the item count is fixed for the adapter's lifetime.
			photoFiles = resources.getStringArray(photoFilesRes);
			thumbnailSize = width;
			clickListener = listener;
		}

		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			
			ImageView thumbnail = null;
	    	private com.talsalia.BirdsGalleries.PhotoClickListener clickListener;
			
			public ThumbnailHolder(View v, int width, com.talsalia.BirdsGalleries.PhotoClickListener listener) {
	    		super(v);
            	clickListener = listener;
	    		v.setOnClickListener(this);
	    		// The context menu is attached only when at least one of its actions is enabled.
	    		// Otherwise a long press shows nothing.
	    		if (wallpaperEnabled || shareEnabled) {
	    			v.setOnCreateContextMenuListener(this);
	    		}
            	thumbnail = v.findViewById(R.id.thumbnail);
            	if (thumbnail != null) {
                	// Thumbnails are square, width by width, using the column width computed in
                	// onCreate.
                	thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            	}
			}
			
	    	/**
	    	 * Called when a grid cell is selected.
	    	 */
	    	@Override
	    	public final void onClick(View v) {
	            if (clickListener != null) {
	                // Pass the selected position on to the listener.
	                int position = getAdapterPosition();
	                clickListener.onPhotoClicked(position);
	            }
	    	}
	    	
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo	menuInfo) {				
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
				if (wallpaperEnabled) {
					// The adapter position is stored as the item id so onContextItemSelected knows
					// which photo was chosen.
					menu.add(MENU_GROUP_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
				}
				
				if (shareEnabled) {
					menu.add(MENU_GROUP_SHARE, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
		
		/**
		 * Views are reclaimed as they go off-screen, but then re-bound to data as  scrolling progresses.
		 * So no bitmaps should be set or referenced here - we set an image load target that will resume 
		 * once the image has loaded.
		 */	
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			
			ThumbnailHolder thumbHolder = (ThumbnailHolder)holder;
			if ((thumbHolder != null) && (thumbHolder.thumbnail != null))	{
				String assetPath = "Gallery42799/gallery_7/" + photoFiles[position];
				ImageLoadCallback imageCallback = new ImageLoadCallback(thumbHolder.thumbnail, assetPath);
				
				// Set the tag of the thumbnail view before the data fetch. Once the new data is set,
				// we will clear the tag.
				// Also, pass in an image load callback for the asset file path.
				thumbHolder.thumbnail.setTag(assetPath);
				BitmapDrawable image = imageLoader.loadImage(assetPath, imageCallback);

				// If there is a cache hit, it will return a valid bitmap. Otherwise, we do nothing
				// here.
				if (image != null) {
					thumbHolder.thumbnail.setImageDrawable(image);
					thumbHolder.thumbnail.setTag(null);
				}
			}
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View photoView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(photoView, thumbnailSize, clickListener);
		}
		
		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

	}
	
	/**
	 * Opens the content activity at the position of the clicked photo.
	 */
	@Override
	public final void onPhotoClicked(int position)
	{
		try {
			// Look up the content activity class by name.
		    Class<?> activityClass = Class.forName("com.talsalia.BirdsGalleries.Gallery42799_Content");

			// Process intent.		
			Intent intent = new Intent(this, activityClass);
			// CLEAR_TOP reuses an existing content activity in the task and finishes any
			// activities above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The content activity receives the clicked position under this key.
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		}
		catch(ClassNotFoundException cnfe) {  
		}
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	/**
	 * Returns whether this activity should show the app logo as home button.
	 */
	@Override
	protected boolean isParentReachable() {
	    return navHelper.isReachable(this, "material");
	}
	
	/** 
	 * Returns an array of string class names that represent possible parent activities for this activity.
	 * This is used when building the ancestry intent stack for navigating up the chain.
	 * 
	 * @return	The names of possible parent classes for this activity.
	 */
	@Override
	public String[] getParentClassNamesArray() {
	    return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	/**
	 * The activity title, used for Analytics purposes.
	 * @return A string identifier for this activity.
	 */
	@Override
	protected String getActivityTitleForAnalytics() {		
		return getString(R.string.Gallery42799_activity_title);
	}

	/**
	 * The activity type, used for Analytics purposes.
	 * @return A string identifier describing this activity's type.
	 */
	@Override
	protected String getActivityTypeForAnalytics() {
		
		return "Photo Index";
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/** 
	 * Sets the layout used as this activity's content view.
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
    public Gallery42799() {
    }

	int permissionRequestCode;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	final class WallpaperChangeReceiver extends BroadcastReceiver {
	    @Override
	    public final void onReceive(Context context, Intent intent) {
	    	// Confirm a wallpaper change that this activity started.
	    	if (awaitingWallpaperChange) {
		    	Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			    awaitingWallpaperChange = false;
	    	}
	    }
	}
	
	// Used for the wallpaper setting mechanism.
	private boolean awaitingWallpaperChange = false;
	static private final int MENU_GROUP_WALLPAPER = 1;
	static private final int MENU_GROUP_SAVE = 2;
	static private final int MENU_GROUP_SHARE = 3;

	private int pendingItemPosition;
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The menu item id carries the adapter position set in onCreateContextMenu, and the group
		// id selects the action.
		int position = item.getItemId();
		// -1 matches RecyclerView.NO_POSITION, which the holder reports when it is not bound. In
		// that case there is no photo to act on, so the item is handed to the superclass.
		if (position == -1) {
    		return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {
		    case MENU_GROUP_WALLPAPER:
		    	if (wallpaperEnabled) {
		    		// This request code must match case 2 in onRequestPermissionsResult, which
		    		// resumes the wallpaper action.
		    		permissionRequestCode = 2;
			    	// The position is kept in a field because the permission dialog interrupts
			    	// this call. The result callback reads it back from here.
			    	pendingItemPosition = position;
		    		if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
		    				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
		    				// Should we show an explanation?
		    				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
		    						Manifest.permission.WRITE_EXTERNAL_STORAGE))
		    				{
		    					// Show an AlertDialog here with request explanation
		    					String requestText = getString(R.string.file_save_permission_request);
		    					
		    					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    					    @Override
		    					    public void onClick(DialogInterface dialog, int which) {
		    					        switch (which){
		    					        case DialogInterface.BUTTON_POSITIVE:
						    				ActivityCompat.requestPermissions(Gallery42799.this,
						    						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						    						permissionRequestCode);
		    					            break;
		    					        }
		    					    }
		    					};
		    					
		    					AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    					builder.setMessage(requestText)
		    					.setPositiveButton(android.R.string.ok, dialogClickListener)
		    					.setNegativeButton(android.R.string.cancel, dialogClickListener)
		    					.create().show();
		    				}
		    				else
		    				{	
		    					// No explanation needed, we can request the permission.
			    				ActivityCompat.requestPermissions(this,
			    						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
			    						2);
		    				}
		    				
		    				// Return. We'll be called again once permission has been granted.
		    				return true;
		    		}
		    		else
		    		{
			    		// The permission is already granted, so the wallpaper is set right away.
			    		setWallpaper(pendingItemPosition);
		    		}
		    	}
		    	// The item is consumed even when wallpaper is disabled.
		    	return true;

		    case MENU_GROUP_SHARE:
		    	if (shareEnabled) {
		    		Intent intent = null;
		    		
		    		if (shareEnabled) {
		    		    intent = new Intent(Intent.ACTION_SEND);

		    		    intent.setType("image/jpeg");
		    		    
		    		    String assetPath = getAssetPath(position);
		    			if (assetPath != "") {
		    		        // The receiving app reads the photo through this content URI. The
		    		        // asset path is appended after the provider authority.
		    		        Uri photoUri = Uri.parse("content://com.talsalia.BirdsGalleries.provider.FileAssetProvider/" + assetPath);
		    		        intent.putExtra(Intent.EXTRA_STREAM, photoUri);
		    		        intent = Intent.createChooser(intent, getString(R.string.share_using));
		    			}
		    			else {
		    				intent = null;
		    			}
		    		}
		    		
		    		if (intent != null){
		    			startActivity(intent);
		    		}
		    	}
		    	return true;
	    		
		    case MENU_GROUP_SAVE:
		    // Items in the save group are consumed without action. The context menu in this file
		    // adds nothing to this group.
		    return true;
		    
		    default:
		        return super.onContextItemSelected(item);
		}
	}
	
    private Uri saveImageToPictures(int position, boolean settingAsWallpaper)
    {
    	String assetPath = getAssetPath(position);
		Uri destUri = null;
		File saveFile = null;

		if (assetPath != "") {
			Uri sourceUri = Uri.parse(assetPath);
			if (sourceUri != null) {

			    String filename = sourceUri.getLastPathSegment();
			    // The extension keeps its leading dot, so "owl.jpg" yields ".jpg".
			    String extension = filename.substring(filename.lastIndexOf("."));

			    if (settingAsWallpaper) {
					if ((filename != null) && (!"".equals(filename)))	{
					    extension = filename.substring(filename.lastIndexOf("."));
					}
					else {
						extension = ".jpg";
					}
				    // Wallpaper copies always use the base name "wallpaper". Repeated sets
				    // therefore become "wallpaper.jpg", "wallpaper1.jpg", and so on.
				    filename = "wallpaper";
			    }
			    else {
					if ((filename == null) || ("".equals(filename))) {
						filename = "image";
						extension = ".jpg";
					}
			    }

			    File path;
			    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)	    	
			    {
				    // Create a folder for the copy.
				    path = new File(Environment.getExternalStoragePublicDirectory(
				        		Environment.DIRECTORY_PICTURES), File.separator + "Birds Galleries");
			    }
			    else
			    {
			    	// Older devices: build the Pictures path by hand.
				    path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + 
				        File.separator + "Birds Galleries");
			    }
				
		    	if (!path.exists()) {
		    		path.mkdirs();
		    	}
		    	
			    String targetPath = path.getAbsolutePath();
				if (targetPath != null)
				{
					targetPath = buildUniqueFilePath(targetPath, filename, extension);
				}

				if (targetPath != null) {
			        destUri = Uri.parse(targetPath);
			        if (destUri != null) {
				        saveFile = new File(destUri.getPath());
			        }
				}
				
				if (saveFile != null) {
					try {
				        // On failure, the partial file is deleted and a toast is shown.
				        copyAssetToFile(getResources().getAssets().openFd(assetPath), saveFile);
				        // The media scanner broadcast makes the new copy visible to gallery apps.
				        sendBroadcast(new Intent(
				        		Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
					} catch (IOException e) {
						e.printStackTrace();
						saveFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

			}
		}
		
		return destUri;
    }

    /**
     * Inserts a new image on the disk into the MediaStore.  This is necessary for using
     * the image in places like wallpaper.
     * 
     * @param context the context to use
     * @param image the image to insert
     * @return the Uri representing the new entry, null for failure
     */
    private static Uri insertImageIntoMediaStore(final Context context,
        final File image)
    {
        // The absolute path is the lookup key in the MediaStore DATA column. An existing row for
        // the same file is reused instead of duplicated.
        final String path = image.getAbsolutePath(); // unique key 
        int id;

        // here we check if this image's path exists in the media provider already
        final Cursor cursor = context.getContentResolver().query(
                Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { BaseColumns._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { path },
                null);

        // if we got a cursor with a matching row, use its id
        if (cursor != null && cursor.moveToFirst()) {
            // grab the id from the cursor, and return an appended version of media_url
            id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            // The cursor is closed here because this branch returns early.
            cursor.close();
            return Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }

        // if we make it this far, then the path did not exist already so we make
        // up metadata for the insert.
        if (image.exists()) {
            // here we put the ContentValues
            ContentValues values = new ContentValues();
            values.put(Images.Media.DATA, path);

            // get back a media_url
            return context.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI,
                values);
        }

        // Returns null when the file does not exist on disk. setAsImage then skips the chooser.
        return null;
    }
    
    /**
     * Builds a unique file path within the specified directory, with the specified file name and 
     * extension, by appending an integer at the end of the file name. 
     * 
     * @param dirPath The path to the parent directory.
     * @param fileName The base name of the file.
     * @param ext The extension to append to the file.
     * @return A new, unique file path.
     */
	private static String buildUniqueFilePath(String dirPath, String fileName, String ext) {
	    // The first try has no number. Collisions then try fileName1, fileName2, and so on until a
	    // free name is found.
	    String saveFileName = fileName + ext;
	    File saveFile = new File(dirPath, saveFileName);

	    int counter = 0;
	    while (saveFile.exists()) {
	    	counter++;
	        saveFileName = fileName + counter + ext;
	        saveFile = new File(dirPath, saveFileName);
	    }
	    
	    return "file://" +  dirPath + File.separator + saveFileName;
	}

	/** 
	 * Writes the specified asset to the specified file on the device.
	 * 
	 * @param assetFd The asset to copy.
	 * @param dest The file to write.
	 */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File dest) throws IOException {
	     InputStream is = null;
	     OutputStream os = null;
	     try {
		     // Byte-to-byte copy (use buffers for higher performance)
		     is = new BufferedInputStream(assetFd.createInputStream());
		     os = new BufferedOutputStream(new FileOutputStream(dest));
		     byte[] buffer = new byte[8192];		     
		     int bytesRead = 0;
		     // read returns -1 at end of stream. Only bytesRead bytes are written, because the
		     // last chunk is usually shorter than the buffer.
		     while ((bytesRead = is.read(buffer)) != -1) {
	            os.write(buffer, 0, bytesRead);
		     }
	     } catch (IOException e) {
	            e.printStackTrace();
				// The exception is rethrown so the caller can delete the file and report the
				// failure.
				throw e;
	     }
	     finally {
	    	 	// The input is closed before the output. Closing the buffered output stream also
	    	 	// flushes its remaining bytes to the file.
	    	 	try {
		            if (is != null) is.close();
		            if (os != null) os.close();
	    	 	} catch (IOException e) {
		            e.printStackTrace();
					throw e;
	    	 	}
	     }
    }
	
    /**
     * Returns the asset file path for the resource associated with a single index item.
     * 
     * @param index The index value to get an asset path for.
     * @return If successful, the asset file path. Otherwise, an empty string.
     */
    private String getAssetPath(int index)
    {
		String[] photoFiles = 		
				getResources().getStringArray(R.array.Gallery42799_photo_files);
		
		String assetPath = "";
		// An empty entry leaves the path empty, and every caller treats that as "no photo". This
		// reads a different array from the adapter, so index i must name the same photo in both.
		if (photoFiles[index] != "") {
			assetPath = "Gallery42799/gallery_7/" + photoFiles[index];
		}

		return assetPath;
    }
    
	/**
	 * Sets the photo at the given position as wallpaper, either directly through the
	 * WallpaperManager or through the system "set as" chooser.
	 */
	@SuppressWarnings("deprecation")
	private void setWallpaper(int position) {
		
	    if (wallpaperEnabled) {
	    	// On GINGERBREAD and later, or when WallpaperSupport prefers it, the photo goes
	    	// through the save-and-chooser path. Only older devices set the stream directly.
	    	if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperSupport.prefersChooser())) 
	    	{
	    		setAsImage(position);
	    	}
	    	else 
	    	{
	    		// We just use the default wallpaper setter.
	
			    String assetPath = getAssetPath(position);
			    if (assetPath != "") {
			    	try {
			    		// Set this flag before setting the stream, because we could be
			    		// stopped or destroyed before the stream is written.
			    		awaitingWallpaperChange = true;				    		
					    InputStream stream = getResources().getAssets().open(assetPath);
					    WallpaperManager.getInstance(this).setStream(stream);
					    stream.close();
					    getActivityTitleForAnalytics();
					} catch (IOException e) {
						// The flag is cleared on failure so that a later wallpaper change by
						// another app is not announced as success.
						awaitingWallpaperChange = false;
					    Toast.makeText(this, R.string.failed_to_set_wallpaper,
					        Toast.LENGTH_LONG).show();
					}
			    }
	    	}
		}
	}

	/**
	 * Saves the photo at the given position to the Pictures folder and offers it to the system
	 * "set as" chooser. If no chooser activity is available, the wallpaper is set directly.
	 */
	@SuppressWarnings("deprecation")
	private void setAsImage(int position) {
		
	    if (wallpaperEnabled) {	
		    String assetPath = getAssetPath(position);
		    if (assetPath != "") {
		    	// wallpaperEnabled is always true at this point, so the copy is saved under the
		    	// "wallpaper" name.
		    	Uri photoUri = saveImageToPictures(position, wallpaperEnabled);
		    	File photoFile = new File(photoUri.getPath());
		    	// MediaStore registration gives the chooser a content URI instead of a raw file
		    	// path.
		    	Uri mediaStoreUri =insertImageIntoMediaStore(this, photoFile);

		    	if (mediaStoreUri != null)
		    	{
		    	    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			        intent.setDataAndType(mediaStoreUri, "image/*");
				    intent.putExtra("mimeType", "image/*");
				    // These grant flags let the chosen app open the MediaStore entry.
				    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		    	    Intent choosePictureIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
		    	    choosePictureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		    	    getActivityTitleForAnalytics();
		    	    
		    	    try {
		    	        startActivity(choosePictureIntent);
		    	    }
		    	    catch (ActivityNotFoundException e1)
		    	    {
		    	    	// Try to apply wallpaper directly or show an alert, so we don't appear 
		    	    	// to have done something.
		    	    	
		    	    	if (WallpaperSupport.hasFallback())
		    	    	{
		    	    		// Need to apply wallpaper or show alert.
		    	    		WallpaperSupport.applyFallback(this);		    	    		
		    	    	}
		    	    	else
		    	    	{
					    	try {
					    		if (assetPath != "")
					    		{
						    		// Set this flag before setting the stream, because we could be
						    		// stopped or destroyed before the stream is written.
						    		awaitingWallpaperChange = true;				    		
								    InputStream stream = getResources().getAssets().open(assetPath);
								    WallpaperManager.getInstance(this).setStream(stream);
								    stream.close();
								    getActivityTitleForAnalytics();
					    		}
							} catch (IOException e) {
								// As above, the flag is cleared so no success toast follows a
								// failed attempt.
								awaitingWallpaperChange = false;
							    Toast.makeText(this, R.string.failed_to_set_wallpaper,
							        Toast.LENGTH_LONG).show();
							} catch (NullPointerException npe) {
							}
				    	}
		    	    }
		    	}
		    }
		}
	}

	
    /**
     * Called after onStart() has finished.
     */
	@Override
	public void onResume() {
	    super.onResume();
	}
	
    @Override
  	public void onPause()
    {
    	super.onPause();
   	}

	@Override
		public boolean onOptionsItemSelected(MenuItem item) {
	  	  return super.onOptionsItemSelected(item);
	
	}
	@Override
	public void onStart()
	{
		super.onStart();
	}
	
    @Override
    public void onStop()
    {
    	super.onStop();
    }
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // This is paired with registerReceiver in onCreate. Unregistering a receiver that was
	    // never registered throws IllegalArgumentException, so both calls must stay together.
	    unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
	    return super.onCreateOptionsMenu(menu);
	}
	
	/**
	* Called when the activity is first created. Initialization routines go here.
	*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentFilter filter = new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED );
		// The receiver is registered before any wallpaper action can start, so the change
		// broadcast is not missed.
		registerReceiver( wallpaperReceiver, filter );
	
		if (themeColor == -1) {
			themeColor = ThemeResolver.resolveThemeColor(this);
		}
			
		setToolbarTitle(R.string.Gallery42799_activity_title);
		
		// Capture a reference to the recycler view.
		recyclerView = findViewById(R.id.recycler);
		
		if (recyclerView != null) {
			
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Column width starts as a third of the shorter screen side, so at least three columns
			// fit across. For example, a 1000x1800 display gives min(333, 600) = 333.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);			
     		// Integer division drops the fractional column. With the example above, 1000 / 333 =
     		// 3.
     		columnCount = display.getWidth() / columnWidth;
			// If there is leftover width (1000 / 333.0 = 3.003 > 3), one more column is added,
			// giving 4. A column count can only grow here, never shrink.
			if (columnCount < ((double)display.getWidth() / columnWidth)) columnCount++;    	
			// The width is then re-spread so the columns fill the display exactly. In the example,
			// 1000 / 4 = 250 px each, and that width becomes the square thumbnail size.
			columnWidth = display.getWidth() / columnCount;
		
			// Use this setting to improve performance if you know that changes in content do not
			// change the layout size of the RecyclerView.
			recyclerView.setHasFixedSize(true);

            switch (layoutType) {
            
	            case 0:
	        		// Use a linear layout manager
	        		layoutManager = new LinearLayoutManager(this);
	        		break;
	            	
	            case 1:
	        		// Use a grid layout manager
	        		layoutManager = new GridLayoutManager(this, columnCount);
	        		break;
	        		
	        	// An unknown layout type falls back to a linear list.
	        	default:
	        		layoutManager = new LinearLayoutManager(this);
	        		break;
            }
            recyclerView.setLayoutManager(layoutManager);
            
            // Specify the adapter.
    		adapter = new PhotoAdapter(this, columnWidth, this);
    		
    		// Apply grid spacing.
    		if (layoutType == 1) {
        		// Spacing is added only in grid mode, because the linear layout has no columns.
        		recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));    			
    		}
        	recyclerView.setAdapter(adapter);
		}
        
    	// Load ads into the content ad slot.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // onDelayedAdLoad repeats this load for the same slot.
        AdHelper.loadAd(this, adLayout);
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

        // Re-attempt load to Ad slots.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadAd(this, adLayout);
	}
	
	/**
	 * Request permissions result callback function.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
	        String permissions[], int[] grantResults) {
		
	    switch (requestCode) {
		    case 2:
				// grantResults is empty when the request is interrupted, so it is checked before
				// indexing.
				if (grantResults.length > 0
				    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				    // This resumes with the position saved when the menu item was chosen.
				    setWallpaper(pendingItemPosition);
				}
		        break;
		        
		    default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	    }	
	}
	
}
