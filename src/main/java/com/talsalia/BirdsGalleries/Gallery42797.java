/*
 * Shows bundled photo assets as a grid of square thumbnails, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes the
 * columns from the display and builds PhotoAdapter, whose ThumbnailHolder sends taps to
 * onPhotoClicked and adds context-menu items whose id is the adapter position.
 * onContextItemSelected saves that position in pendingPosition and calls setWallpaper either at
 * once, when storage permission is already held, or later from onRequestPermissionsResult.
 * setWallpaper either copies the asset into the public pictures folder, registers it with
 * MediaStore and opens a "set as" chooser, or streams the asset straight to WallpaperManager.
 * wallpaperPending is shared with WallpaperReceiver, so only a wallpaper change this screen
 * started shows a success toast.
 */
package com.talsalia.BirdsGalleries;

import android.Manifest;
import android.app.WallpaperManager;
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

/**
 * Implements PhotoClickListener so the adapter's holders can pass taps back to this activity
 * without keeping a reference to it themselves.
 */
public class Gallery42797 extends AndromoActivity implements PhotoClickListener {
	PhotoAdapter photoAdapter;
	/**
	 * Set to REQUEST_PERMISSION_SET_WALLPAPER before the rationale dialog is shown, because the
	 * dialog's click listener reads this field later when it requests the permission.
	 */
	int requestCode;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
    /**
     * Position chosen in the context menu, kept here so it is still known after the asynchronous
     * permission request returns.
     */
    private int pendingPosition;
    /**
     * Static so that the static nested ThumbnailHolder can read it; it is evaluated once, when the
     * class is loaded.
     */
    private static boolean wallpaperSupported = !DeviceCapabilities.isWallpaperDisabled();
    private static boolean shareSupported = true;
    /**
     * -1 means the colour is not resolved yet; onCreate resolves it from the theme.
     */
    int themeColor = -1;
    private int selectedIndex = -1;
    /**
     * Set to true just before this activity writes a wallpaper and reset to false by the receiver
     * or on an IOException, so wallpaper changes made elsewhere produce no toast.
     */
    private boolean wallpaperPending = false;

	/**
	 * Static helper shared by every instance, used only by isParentReachable.
	 */
	private static AndromoActivity.NavigationHelper navigationPolicy = new AndromoActivity.NavigationHelper();
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or the
     * receiver leaks or unregistering throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    
    /**
     * Receives ACTION_WALLPAPER_CHANGED broadcasts and confirms a wallpaper change that this
     * activity started.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
    	@Override
        public final void onReceive(Context context, Intent intent) {
            // The flag is cleared after the toast, so a second broadcast for the same change does
            // not toast again.
            if (wallpaperPending) {
            	Toast.makeText(context, R.string.wallpaper_set_successfully,
            			Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
    
    private Uri copyAssetToPictures(int index, boolean forWallpaper) {
		Uri uri = null;
        String photoFile = getPhotoPath(index);
        if (photoFile != "") {
        	uri = Uri.parse(photoFile);
    		if (uri != null) {
    			// Copy it into a place where content applications can see it.
    			File pictureFile = null;
    			String targetName = uri.getLastPathSegment();
    			// The extension includes the dot and starts at the last one, so "a.b.jpg" gives
    			// ".jpg".
    			String targetExt = targetName.substring(targetName.lastIndexOf("."));
    			String targetPath = null;
    			if (forWallpaper) {
    				if (targetName != null && !"".equals(targetName)) {
    					targetExt = targetName.substring(targetName.lastIndexOf("."));
    					targetName = "wallpaper";
    				} else {
    					targetName = "wallpaper";
    					targetExt = ".jpg";
    				}
    			} else {
    				if (targetName == null || "".equals(targetName)) {
    					targetName = "image";
    					targetExt = ".jpg";
    				}
    			}
    			File exportDir;
    			// From API 8 the platform gives the public pictures directory; older builds put
    			// the same path together by hand under the external storage root.
    			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
    				exportDir = new File(Environment.getExternalStoragePublicDirectory(
    						Environment.DIRECTORY_PICTURES), File.separator + "Birds Galleries");
    			} else {
    				exportDir = new File(Environment.getExternalStorageDirectory()
    						+ File.separator + "Pictures" + File.separator + "Birds Galleries");
    			}
    			// mkdirs also creates missing parent folders, which matters on the first export.
    			if (!exportDir.exists()) {
    				exportDir.mkdirs();
    			}
    	        targetPath = exportDir.getAbsolutePath();
    	        if (targetPath != null) {
    	        	targetPath = uniqueFilePath(targetPath, targetName, targetExt);
    	        }
    	        if (targetPath != null) {
	    			uri = Uri.parse(targetPath);
	    			if (uri != null) {
	    				pictureFile = new File(uri.getPath());
	    			}
    	        } else {
    	        	uri = null;
    	        }
        		if (pictureFile != null) {
        			try {
        				// An IOException from opening or copying the asset lands in the catch
        				// below, which deletes the partly written copy and shows a toast.
        				copyStream(getResources().getAssets().openFd(photoFile), pictureFile);
        				// Asks the media scanner to index the new file so that
        				// findOrInsertMediaUri and other apps can find it.
        				Intent scanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        				sendBroadcast(scanner);
        			} catch (IOException e) {
        				e.printStackTrace();
        				pictureFile.delete();
        				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        			}
        		}
    		}
        }
        return uri;
	}

	/**
	 * Gives a MediaStore content Uri for a file: it looks up an existing row whose DATA column
	 * equals the absolute path; if none matches and the file exists, it inserts a new row that
	 * holds only the path; otherwise it returns null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		String path = file.getAbsolutePath();
		Cursor cursor;
		cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									   	   new String[] { MediaStore.Images.Media._ID },
		                                   MediaStore.MediaColumns.DATA + "=? ",
		                                   new String[] { path }, null);
		if (cursor != null && cursor.moveToFirst()) {
	        // The row id is appended to the images collection Uri, so an id of 57 gives
	        // ".../images/media/57".
	        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	        cursor.close();
	        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	                                    String.valueOf(id));
	    }
	    // Reached when the query found no row; the cursor still has to be closed before the
	    // fallback insert.
	    if (cursor != null) {
	        cursor.close();
	    }
	    if (file.exists()) {
	        ContentValues values = new ContentValues();
	        values.put(MediaStore.MediaColumns.DATA, path);
	        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	                                                   values);
	    }
	    return null;
	}

	private static String uniqueFilePath(String dirName, String fileName, String fileExt) {
		String retval;
		File fileTest;
		int testIndex;
		
		testIndex = 0;
		retval = fileName + fileExt;
		fileTest = new File(dirName, retval);
		while (fileTest.exists()) {
			++testIndex;
			retval = fileName + String.valueOf(testIndex) + fileExt;
			fileTest = new File(dirName, retval);
		}
		retval = "file://" + dirName + File.separator + retval;
		return retval;
	}
	
	/**
	 * Copies the asset into the file through an 8 KB buffer. Errors are printed and rethrown so
	 * that the caller can delete the partial file. Both streams are closed in finally, on success
	 * and on failure.
	 */
	private static void copyStream(AssetFileDescriptor assetFile, File saveFile) throws IOException {
		InputStream source = null;
		OutputStream target = null;
		try {
			byte[] buffer = new byte[8192];
			int chunkSize;
			source = new BufferedInputStream(assetFile.createInputStream());
			target = new BufferedOutputStream(new FileOutputStream(saveFile));
			for ( ; ; ) {
				chunkSize = source.read(buffer);
				// read returns -1 at end of stream; otherwise it returns how many bytes it filled,
				// and only that many are written, so stale bytes left in the buffer are never
				// copied.
				if (chunkSize == -1) break;
				target.write(buffer, 0, chunkSize);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (source != null) {
					source.close();
				}
				if (target != null) {
					// Closing the buffered output stream also flushes its last partial buffer;
					// without this the end of the file would be lost.
					target.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Maps a list position to an asset path under the gallery folder. It indexes the full-size
	 * photo array, while the adapter lists the index array, so the two arrays must have the same
	 * order and length.
	 */
	private String getPhotoPath(int index) {
		String[] photoFiles = getResources().getStringArray(R.array.Gallery42797_photo_files);
		String photoFile = photoFiles[index];
		if (photoFile != "") {
			photoFile = "Gallery42797/gallery_5/" + photoFile;
		}
		return photoFile;
	}
	
	/**
	 * From API 9, or when WallpaperSupport prefers a chooser, it hands over to setAsImage.
	 * Otherwise it streams the asset directly into WallpaperManager.
	 */
	private void setWallpaper(int index) {
        if (!wallpaperSupported) return;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {
			setAsImage(index);
        } else {
			String photoFile = getPhotoPath(index);
			if (photoFile != "") {
		        try {
		            // Set before setStream because the change broadcast may arrive afterwards; it
		            // is reset on failure so that a later, unrelated change does not toast.
		            wallpaperPending = true;
		            InputStream fileStream = getResources().getAssets().open(photoFile);
		            WallpaperManager.getInstance(this).setStream(fileStream);
		            fileStream.close();
					getActivityTitleForAnalytics();
		        } catch (IOException e) {
		            wallpaperPending = false;
		            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		        }
			}
        }
	}
	
	/**
	 * Copies the asset, gets a MediaStore Uri for the copy, and offers it through an
	 * ACTION_ATTACH_DATA chooser. If no activity can take the chooser, it uses WallpaperSupport's
	 * fallback when there is one, and otherwise sets the wallpaper by stream.
	 */
	private void setAsImage(int index) {
        if (!wallpaperSupported) return;
        String photoFile = getPhotoPath(index);
        if (photoFile != "") {
        	// Because of the early return above, the flag passed here is true, so the copy is
        	// always named "wallpaper" plus the asset's extension.
        	Uri localUri = copyAssetToPictures(index, wallpaperSupported);
        	
        	File pictureFile = new File(localUri.getPath());
            Uri uri = findOrInsertMediaUri(this, pictureFile);
            if (uri != null) {
		        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		        intent.setDataAndType(uri, "image/*");
		        intent.putExtra("mimeType", "image/*");
		        // The grant flags let the app picked in the chooser open the MediaStore Uri
		        // without holding a storage permission of its own.
		        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
		        		| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		        Intent chooser = Intent.createChooser(intent,
		        		this.getString(R.string.set_as_chooser_title));
		        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        getActivityTitleForAnalytics();
				try {
					startActivity(chooser);
				} catch (android.content.ActivityNotFoundException e) {
					if (WallpaperSupport.hasFallback()) {
						WallpaperSupport.applyFallback(this);
					} else try {
						if (photoFile != "") {
							try {
								wallpaperPending = true;
								InputStream fileStream = getResources().getAssets().open(photoFile);
								WallpaperManager.getInstance(this).setStream(fileStream);
								fileStream.close();
								getActivityTitleForAnalytics();
							} catch (IOException e2) {
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
					} catch (NullPointerException e3) {
					}
				}
            }
        }
	}
	
	/**
	 * Finds the detail activity class by name at run time and passes the tapped position as
	 * "index_position". CLEAR_TOP clears any activities above an existing instance of it in the
	 * task. If the class cannot be found, the tap does nothing.
	 */
	@Override
	public final void onPhotoClicked(int position) {
		Intent intent;
		try {
			String className = "com.talsalia.BirdsGalleries.Gallery42797_Content";
			Class<?> c = Class.forName(className);
			intent = new Intent(Gallery42797.this, c);
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before any menu action can set wallpaperPending, so the
        // change broadcast cannot be missed.
        IntentFilter wallpaperIntentFilter = new IntentFilter(android.content.Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

		// Only resolves the colour while it still holds the -1 marker.
		if (themeColor == -1) {
			themeColor = ThemeResolver.resolveThemeColor(this);
		}
		setToolbarTitle(R.string.Gallery42797_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (null != recyclerView) {
            // how many columns?
            int containerWidth, containerHeight;
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            containerWidth = display.getWidth();
            containerHeight = display.getHeight();
            // square thumbnails, about a third of the shorter screen side
            columnWidth = Math.min(containerWidth/3, containerHeight/3);
            columnCount = containerWidth / columnWidth;
            if (columnCount < ((double)containerWidth / columnWidth)) {
            	++columnCount;
            }
            // Recomputed so that columnCount columns fill the display width; integer division
            // leaves at most columnCount-1 pixels unused.
            columnWidth = display.getWidth() / columnCount;

            // this uses a fixed size (width/height) for the items in the cards
            recyclerView.setHasFixedSize(true);

            // layoutType starts at 1, which gives the grid; 0 or any other value gives a
            // single-column list.
            switch (layoutType) {
            case 1:
                layoutManager = new GridLayoutManager(this, columnCount);
                break;
            case 0:
            default:
                layoutManager = new LinearLayoutManager(this);
                break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            photoAdapter = new PhotoAdapter(this, columnWidth, this);
            // spacing between grid cells
            if (layoutType == 1) {
                GridSpacingDecoration decoration = new GridSpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(decoration);
            }
            recyclerView.setAdapter(photoAdapter);
        }
		// Ads load once here, and again whenever the base class calls onDelayedAdLoad.
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadAd(this, contentAdLayout);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery42797_activity_title);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// Class names read from a resource array; the base class uses them for upward navigation.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() { return navigationPolicy.isReachable(this, "material"); }

	@Override
	protected boolean isDetailActivity() { return false; }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Context-menu items come from ThumbnailHolder: group 1 sets wallpaper, group 3 shares, and
	 * the item id is the adapter position. Id -1 and unknown groups go to the base class. Groups
	 * 1, 2 and 3 report the event as handled even when nothing is started.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
        boolean retval = false;
        Intent intent = null;
        if (itemId != -1) {
            // context menu group ids: 1 = wallpaper, 2 = unused, 3 = share
            switch (item.getGroupId()) {
            case 2:
                retval = true;
                break;
            case 3:
	        	// getShareIntent returns null when sharing is off or the path is empty; then
	        	// nothing is started.
	        	intent = getShareIntent(itemId);
	        	if (intent != null) {
	        		startActivity(intent);
	        	}
                retval = true;
                break;
            case 1:
            	if (wallpaperSupported) {
            		requestCode = REQUEST_PERMISSION_SET_WALLPAPER;
	                pendingPosition = itemId;
	        		// The storage permission is needed because setAsImage writes the copy into the
	        		// public pictures folder before offering it.
	        		if (ContextCompat.checkSelfPermission(this,
	        				Manifest.permission.WRITE_EXTERNAL_STORAGE)
	        				!= PackageManager.PERMISSION_GRANTED) {
	        		    // Should we show an explanation?
	        		    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
	        		            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

	        		        // permission request
	        		    	String explanation = getString(R.string.file_save_permission_request);
	        		    	// Both dialog buttons use this listener; only the positive button
	        		    	// requests the permission, so Cancel just closes the dialog and
	        		    	// nothing is done with pendingPosition.
	        		    	DialogInterface.OnClickListener listener =
	        		    			new DialogInterface.OnClickListener() {
	        		    		@Override
	        		    		public final void onClick(
	        		    				DialogInterface dialog, int which) {
	        		    			switch (which) {
	        		    			case DialogInterface.BUTTON_POSITIVE:
	                	        		ActivityCompat.requestPermissions(Gallery42797.this,
	                	        				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                	        				requestCode);
	        		    				break;
	        		    			default:
	        		    				break;
	        		    			}
	        		    		}
	        		    	};
	        		    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
	        					 	.setMessage(explanation)
	        					 	.setPositiveButton(android.R.string.ok, listener);
	        		    	builder.setNegativeButton(android.R.string.cancel, listener);
	        		    	AlertDialog dialog = builder.create();
	        		    	dialog.show();
	                    	// If the user accepts the dialog, permission is requested.
	        		    } else {
	        
	                    	// No explanation needed, we can request the permission.
	                		ActivityCompat.requestPermissions(this,
	                				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                				REQUEST_PERMISSION_SET_WALLPAPER);
	                    	// requestCode set to 2
	                    	// After user responds to dialog, result is passed to 
	                    	// onRequestPermissionsResult()
	        		    }
	        		} else {
	                
	                	// Permission has already been granted
	                    setWallpaper(pendingPosition);
	        		}
            	}
                retval = true;
                break;
            default:
                retval = super.onContextItemSelected(item);
            }
        } else {
        	retval = super.onContextItemSelected(item);
        }
        return retval;
	}
	
	/**
	 * Static nested adapter with one item per entry of the thumbnail index array; it holds no
	 * reference to the activity apart from the click listener it is given.
	 */
	public static final class PhotoAdapter 
	extends RecyclerView.Adapter {
	    private final LayoutInflater inflater;
	    Resources resources;
	    /**
	     * Thumbnail names come from the index array, while getPhotoPath uses the full-size array,
	     * and positions are shared between them.
	     */
	    int photoFilesArrayId = R.array.Gallery42797_photo_index_files;
	    String[] photoFiles;
	    private ImageCache imageCache = null;  
	    private int thumbSize;
	    private PhotoClickListener listener;
	 
	    public PhotoAdapter(Context context, int thumbSize, final PhotoClickListener listener) {

	        inflater = LayoutInflater.from(context);
	        imageCache = ImageCache.getInstance(context);
		    resources = context.getResources();
		    photoFiles = resources.getStringArray(photoFilesArrayId);
		    this.thumbSize = thumbSize;
		    this.listener = listener;
	    }
	
	    @Override
	    public final int getItemCount() {
	        return photoFiles.length;
	    }

	    @Override
	    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
	    	ImageView targetView = null;
	    	ThumbnailHolder holder = null;
	    	
		    holder = (ThumbnailHolder) viewHolder;
	        if (holder != null && holder.thumbnail != null) {
			    String baseDir = "Gallery42797/gallery_5/";
			    targetView = holder.thumbnail;
			    String fileName = baseDir + photoFiles[position];
			    ImageLoadCallback callback = new ImageLoadCallback(targetView, fileName);
			    targetView.setTag(fileName);
			    BitmapDrawable image = imageCache.loadImage(fileName, callback);
			    if (image != null) {
					targetView.setImageDrawable(image);
					targetView.setTag(null);
			    }
	        }
	    }
	
	    @Override
	    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        // attachToRoot is false because the RecyclerView attaches the item view itself.
	        View v = LayoutInflater.from(parent.getContext())
	                               .inflate(R.layout.index_grid_entry, parent, false);
	 
	        return new ThumbnailHolder(v, thumbSize, listener);
	    }

		/**
		 * Forces each thumbnail to an itemSize x itemSize square, forwards taps with the adapter
		 * position, and registers the context menu only when wallpaper or sharing is enabled.
		 */
		public final static class ThumbnailHolder
	    	extends RecyclerView.ViewHolder
	    	implements View.OnClickListener,
	    	View.OnCreateContextMenuListener {
		    ImageView thumbnail = null;
	        private PhotoClickListener clickListener;

	    	public ThumbnailHolder(View itemView, int itemSize, PhotoClickListener listener) {
	    		super(itemView);
	    		this.clickListener = listener;
	            itemView.setOnClickListener(this);
	    		if (wallpaperSupported || shareSupported) {
	    			itemView.setOnCreateContextMenuListener(this);
	    		}
	    		thumbnail = itemView.findViewById(R.id.thumbnail);
	    		if (thumbnail != null) {
	    		    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize); 
	    		    thumbnail.setLayoutParams(layoutParams);
	    		}
	    	}

	    	@Override
	    	public final void onClick(View view) {
	            if (null != this.clickListener) {
	                // Forwards the click to the listener
	                final int position = getAdapterPosition();
	                this.clickListener.onPhotoClicked(position);
	            }
	    	}
	    	
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
		    	// Used as the item id, so a holder without a position gives -1, which
		    	// onContextItemSelected passes to the base class.
		    	int index = getAdapterPosition();
		    	menu.setHeaderTitle(R.string.photo_context_menu_title);
		    	if (wallpaperSupported) {
		    		menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
		    	}
		    	if (shareSupported) {
		    		menu.add(3, index, 0, R.string.photo_context_menu_share);
		    	}
			}
	    }
	}

	/**
	 * Request code matched in onRequestPermissionsResult; columnWidth and columnCount are filled
	 * in onCreate, and layoutType 1 selects the grid.
	 */
	private static final int REQUEST_PERMISSION_SET_WALLPAPER = 2;
    private int columnWidth = 0;
    private int columnCount = 0;
    private int layoutType = 1;
	
	/**
	 * Builds an ACTION_SEND chooser whose stream is a content Uri from the app's asset provider,
	 * with the asset path appended. Unlike setting a wallpaper, sharing writes no file and needs
	 * no storage permission. It returns null when sharing is off or the path is empty.
	 */
	private Intent getShareIntent(int index) {
		Intent retval = null;
		if (shareSupported) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			// The type is fixed to JPEG whatever the asset's actual extension.
			shareIntent.setType("image/jpeg");
			String photoFile = getPhotoPath(index);
			if (photoFile != "") {
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("content://com.talsalia.BirdsGalleries.provider.FileAssetProvider/"
						+ photoFile ));
				retval = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return retval;
	}
	
	@Override
	public void onResume() {
		super.onResume();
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
	public void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
        // Loads into the same ad container used in onCreate once the base class signals that a
        // delayed load may proceed.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadAd(this, contentAdLayout);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		boolean appCalled = false;
		
		// Only the wallpaper request code is handled here; any other code, and only then, goes to
		// the base class.
		switch (requestCode) {
		case REQUEST_PERMISSION_SET_WALLPAPER:
			appCalled = true;
			
	        // If request is cancelled, the result arrays are empty.
	        if (grantResults.length > 0
	            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	        	// permission was granted
	            setWallpaper(pendingPosition);
	        }
	    }
		
		if (!appCalled) { 
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
