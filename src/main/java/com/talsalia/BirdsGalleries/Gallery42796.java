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

/**
 * Photo index activity. This view contains a grid of photo
 * overviews and opens a Gallery42796_Content activity when a photo is tapped.
 */

public class Gallery42796 extends AndromoActivity implements PhotoClickListener {

	int themeColor = -1;

	// Feature switches
	private static boolean wallpaperEnabled;
	private static boolean shareEnabled;
	private static AndromoActivity.NavigationHelper parentChecker;

	// RecyclerView bindings
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;

	// Dynamic layout properties
	private int columnWidth = 0;
	private int columnCount = 0;
	// 0 = list, 1 = grid
	private int layoutMode = 1;

	int permissionRequestCode;
	// For permission checks -- which image was requested?
	private int pendingPosition;

	// For changing the wallpaper
	private int lastSelectedPosition = -1;
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	final class WallpaperReceiver extends BroadcastReceiver {
		/* (non-Javadoc)
		 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
		 */
		@Override
		public final void onReceive(Context context, Intent intent) {
			// The toast only appears for a wallpaper change this activity started. The flag is
			// cleared on failure, so changes made by other apps stay silent.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	// Static initializer for the feature switches
	static {
		// These switches are evaluated once when the class loads and are shared by every instance
		// and view holder.
		wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
		shareEnabled = true;
		parentChecker = new AndromoActivity.NavigationHelper();
	}

	/**
	 * The adapter for handling the grid contents.
	 */
	public final static class PhotoAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;
		private ImageCache imageLoader = null;
		String[] fileNames;
		Resources resources;
		private int thumbWidth;
		// Index file list from R.array
		int fileArrayId = R.array.Gallery42796_photo_index_files;
		private PhotoClickListener clickListener;

		public PhotoAdapter(final Context context, final int thumbWidth, PhotoClickListener clickListener) {
			// Init resources
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			fileNames = resources.getStringArray(this.fileArrayId);
			this.thumbWidth = thumbWidth;
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			return this.fileNames.length;
		}

		/* (non-Javadoc)
		 * Binds images to the list. Checks whether or not an image is cached
		 * already, and queues a load request if the image is not yet available.
		 */
		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder holderObj, final int position) {
			PhotoViewHolder holder = (PhotoViewHolder) holderObj;
			if (holder != null && holder.thumbnail != null) {
				// Binding image data to view holder
				final String imagePath = "Gallery42796/gallery_4/" + fileNames[position];
				final ImageLoadCallback loader = new ImageLoadCallback(holder.thumbnail, imagePath);
				// The tag records the path this recycled view is bound to, and it is set before
				// loadImage is called. When the cache already holds the drawable, it is shown at
				// once and the tag is cleared.
				holder.thumbnail.setTag(imagePath);
				final BitmapDrawable cachedImage = imageLoader.loadImage(imagePath, loader);
				if (cachedImage != null) {
					holder.thumbnail.setImageDrawable(cachedImage);
					holder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Create a new view holder -- this inflates the grid element layout
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, this.thumbWidth, this.clickListener);
		}

		public final static class PhotoViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener listener;

			public PhotoViewHolder(View itemView, int thumbWidth, PhotoClickListener listener) {
				super(itemView);
				this.listener = listener;
				itemView.setOnClickListener(this);
				// The long-press menu is only attached when at least one menu option exists, so an
				// empty menu with only a header never appears.
				if (Gallery42796.wallpaperEnabled || Gallery42796.shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = itemView.findViewById(R.id.thumbnail);
				if (this.thumbnail != null) {
					// Thumbnails are square, with each side set to the computed column width.
					this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbWidth, thumbWidth));
				}
			}

			@Override
			public final void onClick(View v) {
				// Forward to the host view (the Gallery42796 class itself)
				if (listener != null) {
					int position = getAdapterPosition();
					listener.onPhotoClicked(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				// Build the context menu to offer the enabled options
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// The menu item id carries the adapter position and the group id selects the
					// action: 1 is wallpaper and 3 is share. onContextItemSelected decodes both,
					// so these numbers must stay in step with its switch.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}

		}

	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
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
		return getString(R.string.Gallery42796_activity_title);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * Attach the current image as wallpaper.
	 * 
	 * @param position The image position in the asset array.
	 */
	private void attachAsWallpaper(int position) {
		if (wallpaperEnabled) {
			final String imagePath = this.getImagePath(position);
			if (imagePath != "") {
				// Copy the image to the public pictures directory
				Uri uri = saveImage(position, wallpaperEnabled);
				final File file = new File(uri.getPath());
				// Find/create image URI
				final Uri providerUri = Gallery42796.findOrInsertMediaUri(this, file);
				if (providerUri != null) {
					final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(providerUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// These flags let the app picked in the chooser read the MediaStore URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.getActivityTitleForAnalytics();
					try {
						this.startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						if (WallpaperSupport.hasFallback()) {
							WallpaperSupport.applyFallback(this);
						} else {
							// Set the wallpaper directly
							try {
								if (imagePath != "") {
									wallpaperPending = true;
									// Create InputStream from resource again
									final InputStream assetIS = this.getResources().getAssets().open(imagePath);
									// Hand stream directly to WallpaperManager
									final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
									wallpaperManager.setStream(assetIS);
									assetIS.close();
									this.getActivityTitleForAnalytics();
								}
							} catch (IOException ex) {
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							} catch (NullPointerException e1) {
								// ignored
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Get an image key.
	 * 
	 * @param position The image position in the asset array.
	 * 
	 * @return The image key as String.
	 */
	private String getImagePath(int position) {
		String path = "";
		// This reads a different array from the adapter's index list, using the same grid
		// position. Both arrays must list the images in the same order, and this one must be at
		// least as long. An empty entry yields "", and every caller checks for that before using
		// the path.
		String[] imageArray = this.getResources().getStringArray(R.array.Gallery42796_photo_files);
		if (imageArray[position] != "") {
			// Subfolder for 'gallery 4'
			path = "Gallery42796/gallery_4/" + imageArray[position];
		}
		return path;
	}

	/**
	 * Copies a file from the App assets to an external location.
	 * 
	 * @param assetFileDescriptor An opened FileDescriptor for the app asset.
	 * @param outFile The File to create or overwrite.
	 * 
	 * @throws IOException if reading the input file or writing the output file fails.
	 */
	private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File outFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(assetFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outFile));
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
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
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Copies the image at the given position into the public pictures directory
	 * and returns the file URI of the copy, or null if there is no image.
	 */
	private Uri saveImage(int position, boolean forWallpaper) {
		File outFile = null;
		Uri outUri = null;
		String imagePath = this.getImagePath(position);
		if (imagePath != "") {
			// Extract file name from URI
			Uri imageUri = Uri.parse(imagePath);
			if (imageUri != null) {
				String imageName = imageUri.getLastPathSegment();
				String imageExtension = imageName.substring(imageName.lastIndexOf("."));
				// A wallpaper copy is always named "wallpaper" and keeps the source extension, so
				// "robin.png" becomes "wallpaper.png". A missing name falls back to ".jpg".
				if (forWallpaper == true) {
					if (imageName != null && !"".equals(imageName)) {
						imageExtension = imageName.substring(imageName.lastIndexOf("."));
						imageName = "wallpaper";
					} else {
						imageName = "wallpaper";
						imageExtension = ".jpg";
					}
				} else {
					if (imageName == null || "".equals(imageName)) {
						imageName = "image";
						imageExtension = ".jpg";
					}
				}
				File dir;
				// getExternalStoragePublicDirectory exists from API 8, and older devices build the
				// same Pictures path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dir = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Birds Galleries"
					);
				} else {
					// Earlier devices need a defined save path
					dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
							+ File.separator + "Birds Galleries");
				}
				if (!dir.exists()) {
					dir.mkdirs();
				}
				String filePath = dir.getAbsolutePath();
				if (filePath != null) {
					filePath = uniqueFilePath(filePath, imageName, imageExtension);
				}
				if (filePath != null) {
					outUri = Uri.parse(filePath);
					if (outUri != null) {
						outFile = new File(outUri.getPath());
					}
				}
				if (outFile != null) {
					try {
						AssetFileDescriptor fd = this.getResources().getAssets().openFd(imagePath);
						copyAsset(fd, outFile);
						// Let the media scanner pick up the new file
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));
					} catch (IOException e) {
						e.printStackTrace();
						// A partly written copy is removed so it is not left behind as a broken
						// image.
						outFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}

				}
			}
		}
		return outUri;
	}

	/**
	 * Method for finding/creating WallpaperManager implementation compatible image URIs.
	 * 
	 * Returns the existing URI or creates/inserts a new one. Returns null if no URI could be created.
	 *
	 * @param c Calling context.
	 * @param imageFile The File to create a URI for.
	 * @return URI reference for the file, or null on error.
	 */
	private static Uri findOrInsertMediaUri(Context c, File imageFile) {
		String imagePath = imageFile.getAbsolutePath();
		String[] projection = new String[] { MediaStore.Images.ImageColumns._ID };
		String selection = MediaStore.MediaColumns.DATA + "=? ";
		// A file already indexed is matched by its absolute path in the DATA column and its
		// existing row id is reused. A new row is inserted only when the file exists, and
		// otherwise the result is null.
		Cursor cur = c.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[] {
			imagePath
		}, null);
		if (cur != null && cur.moveToFirst()) {
			int imageId = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
			// The cursor is closed on both branches before returning.
			cur.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
		} else {
			if (cur != null) {
				cur.close();
			}
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, imagePath);
				return c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	/* (non-Javadoc)
	 * Generates a unique file URI in the given directory by appending an
	 * incrementing number to the name until no such file exists.
	 */
	private static String uniqueFilePath(final String directory, final String name, final String ext) {
		String fileName = name + ext;
		File f = new File(directory, fileName);
		int count = 0;
		while (f.exists()) {
			count++;
			fileName = name + count + ext;
			f = new File(directory, fileName);
		}
		return "file://" + directory + File.separator + fileName;
	}

	private void setWallpaper(int position) {
		if (wallpaperEnabled) {
			// The stream is handed straight to WallpaperManager only before Gingerbread, and only
			// when no chooser is preferred. Otherwise the image goes through the
			// ACTION_ATTACH_DATA chooser.
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperSupport.prefersChooser()) {
				// Before Gingerbread: set the wallpaper directly
				String imagePath = this.getImagePath(position);
				if (imagePath != "") {
					try {
						wallpaperPending = true;
						// Create InputStream from resource
						final InputStream assetIS = this.getResources().getAssets().open(imagePath);
						// Hand stream directly to WallpaperManager
						final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						wallpaperManager.setStream(assetIS);
						assetIS.close();
						this.getActivityTitleForAnalytics();
					} catch (IOException ex) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				// Try to attach as wallpaper with a chooser dialog
				attachAsWallpaper(position);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.talsalia.BirdsGalleries.PhotoClickListener#onPhotoClicked(int)
	 */
	@Override
	public final void onPhotoClicked(int position) {
		// Launch the image detail view
		try {
			// The detail activity is looked up by name. If the class is missing, the tap does
			// nothing.
			Class<?> cls = Class.forName("com.talsalia.BirdsGalleries.Gallery42796_Content");
			Intent intent = new Intent(this, cls);
			// If the detail activity is already in the task, the activities above it are cleared
			// instead of stacking a new copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);

		} catch (ClassNotFoundException e) {
			// do nothing
		}
	}

	/*** Lifecycle callbacks from this point on ***/

	/* (non-Javadoc)
	 * Activity creator method for construction & building view elements
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Register wallpaper listener
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// This receiver is registered in onCreate and unregistered in onDestroy. The two calls
		// must stay in matching lifecycle methods, or unregister fails or the receiver leaks.
		registerReceiver(wallpaperReceiver, filter);

		// -1 means no color has been resolved yet, so the theme is read only once.
		if (themeColor == -1) {
			themeColor = ThemeResolver.resolveThemeColor(this);
		}

		this.setToolbarTitle(R.string.Gallery42796_activity_title);

		// Find the grid view and set its adapter to the tile adapter
		this.recyclerView = this.findViewById(R.id.recycler);
		if (this.recyclerView != null) {
			// Calculate the column width to fill up the screen with columns.
			// If the width is not an exact multiple, add an extra column and shrink the tiles.
			final Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Each column starts at a third of the shorter screen side, and an extra column is
			// added when the width is not an exact multiple of it. The final width then splits the
			// screen evenly. For 1080x1920: min(360, 640) = 360, giving 3 columns of 360. For
			// 1080x1000: min(360, 333) = 333, and 1080 / 333 = 3 is below 3.24, so there are 4
			// columns of 1080 / 4 = 270.
			this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			this.columnCount = display.getWidth() / this.columnWidth;
			// The integer count is compared with the exact quotient, so any remainder at all adds
			// a column.
			if (this.columnCount < ((double) display.getWidth() / this.columnWidth)) {
				// Add an extra column!
				this.columnCount++;
			}
			this.columnWidth = display.getWidth() / this.columnCount;

			// Content changes do not change the layout size of the RecyclerView
			this.recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
				case 0:
					this.layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					this.layoutManager = new GridLayoutManager(this, this.columnCount);
					break;
				default:
					this.layoutManager = new LinearLayoutManager(this);
					break;
			}

			this.recyclerView.setLayoutManager(this.layoutManager);
			this.adapter = new PhotoAdapter(this, this.columnWidth, this);

			// Tile spacing only applies to the grid layout.
			if (layoutMode == 1) {
				this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
			}

			this.recyclerView.setAdapter(this.adapter);
		}

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadAd(this, adLayout);
	}

	/*** Menu items go here ***/

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Handle item selection
		final int position = item.getItemId();
		// getAdapterPosition gives -1 while the holder is not bound to a position, so such items
		// fall through to the superclass.
		if (position != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						// Needs write permission
						permissionRequestCode = 2;
						pendingPosition = position;
						if (ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {
							// Ask for permission and return here unless already granted
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								// Show rationale
								String rationale = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// One listener serves both buttons, and only OK goes on to
										// request the permission. Cancel leaves the pending
										// position unused.
										if (which == DialogInterface.BUTTON_POSITIVE) {
											ActivityCompat.requestPermissions(Gallery42796.this,
													new String[] {
															Manifest.permission.WRITE_EXTERNAL_STORAGE
													},
													permissionRequestCode);
										}
									}
								};
								new android.support.v7.app.AlertDialog.Builder(this).setMessage(rationale)
										.setPositiveButton(android.R.string.ok, clickListener)
										.setNegativeButton(android.R.string.cancel, clickListener)
										.create()
										.show();
							} else {
								ActivityCompat.requestPermissions(this,
										new String[] {
												Manifest.permission.WRITE_EXTERNAL_STORAGE
										},
										permissionRequestCode);
							}
						} else {
							// Permission already granted
							setWallpaper(pendingPosition);
						}
					}
					break;
				case 2:
					break;
				case 3:
					if (shareEnabled) {
						Intent intent = null;
						if (shareEnabled) {
							intent = new Intent(Intent.ACTION_SEND);
							// Only jpeg is currently supported
							intent.setType("image/jpeg");
							String imagePath = getImagePath(position);
							if (imagePath != "") {
								// Sharing points at the asset through the app's content provider
								// instead of copying it. The MIME type is fixed as image/jpeg
								// whatever the file's extension.
								Uri contentUri = Uri.parse("content://com.talsalia.BirdsGalleries.provider.FileAssetProvider/" + imagePath);
								intent.putExtra(Intent.EXTRA_STREAM, contentUri);
								intent = Intent.createChooser(intent, getString(R.string.share_using));
							} else {
								intent = null;
							}
						}
						if (intent != null) {
							startActivity(intent);
						}
					}
					break;
				default:
					return super.onContextItemSelected(item);
			}
			// Groups 1, 2 and 3 count as handled, even when their feature is off.
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// An empty result array means the request was interrupted, so it is treated like a
				// denial and nothing happens.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Set wallpaper from pending image position 
					setWallpaper(pendingPosition);
				}
			}
			break;
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
			break;
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDelayedAdLoad() {
		// Load the content ad again
		super.onDelayedAdLoad();
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadAd(this, adLayout);
	}

}
