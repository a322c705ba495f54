/*
 * Holds decoded asset images in one shared memory cache and decodes misses on a single background
 * thread. getInstance hands out the shared cache, bound to the application context. loadImage
 * returns a cached image at once. On a miss it returns null, decodes the asset, and then, on the
 * main thread, stores the result and passes it to the caller's ImageLoadCallback.
 */
package com.talsalia.BirdsGalleries;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's images, decoded from its assets away from the main thread and kept in memory,
 * up to an eighth of the heap.
 */
public class ImageCache {
    private static ImageCache instance;

    private final Context context;
    private final Executor decoder = Executors.newSingleThreadExecutor();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * The limit is an eighth of the heap in bytes, the same unit sizeOf uses. For example, a 256
     * MiB heap gives 33,554,432 bytes, which is room for eight 1000 by 1000 images at four bytes a
     * pixel (4,000,000 bytes each).
     */
    private final LruCache<String, BitmapDrawable> images =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String assetPath, BitmapDrawable image) {
                    return image.getBitmap().getByteCount();
                }
            };

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context gets a fresh instance, and that instance's cache starts
        // empty.
        if (instance == null || instance.context != application) {
            instance = new ImageCache(application);
        }
        return instance;
    }

    /**
     * @return the image of the asset when it is in memory; else null, and the callback gets the
     * image on the main thread once it is decoded.
     */
    public BitmapDrawable loadImage(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable image = images.get(assetPath);
        if (image == null) {
            // Only a miss queues work, and the single decoder thread takes the requests one at a
            // time, in order.
            decoder.execute(new Runnable() {
                @Override
                public void run() {
                    final BitmapDrawable decoded = decode(assetPath);
                    // A failed decode posts nothing, so the callback is never called and the view
                    // gets no image.
                    if (decoded != null) {
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                // The store and the callback both run on the main looper, so the
                                // callback can update its view directly.
                                images.put(assetPath, decoded);
                                callback.onImageLoaded(decoded);
                            }
                        });
                    }
                }
            });
        }
        return image;
    }

    private BitmapDrawable decode(String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
