/*
 * Keeps one shared, lazily created map from file path to decoded Bitmap, decoding from disk on a
 * miss and deleting the backing file when an entry is replaced or removed. getImage fills the map,
 * putImage swaps an entry in, and removeImage drops an entry together with its file. The finalizer
 * guardian runs removeImage for every key, so each cached file is deleted when the cache object is
 * collected.
 */
package jp.selrerex.android.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {

    /**
     * Keyed by file path; the same string is later wrapped in a File for deletion, so keys are
     * expected to be real file paths.
     */
    Map<String, Bitmap> store = new HashMap<String, Bitmap>();
    private static ImageCache instance;
    
    // Deletes all cached image files when the cache is garbage collected
    private Object finalizerGuardian = new Object() {
        protected void finalize() {
            synchronized (this) {
                // iterate over a copy since removeImage modifies the store
                for (String key : new ArrayList<String>(store.keySet())) {
                    PerfTimer.debug("key:%s", key);
                    removeImage(key);
                }
                store.clear();
            }
        }
    };
    
    private ImageCache() {
    }

    public synchronized static ImageCache getInstance() {
        final long start = PerfTimer.start();
        if (instance == null) {
            instance = new ImageCache();
        }
        PerfTimer.end(start);
        return instance;
    }

    public Bitmap getImage(String path) {
        final long start = PerfTimer.start();
        Bitmap bitmap = store.get(path);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        if (bitmap == null) {
            try {
                bitmap = BitmapFactory.decodeFile(path, opts);
            } catch (OutOfMemoryError e) {
                PerfTimer.warm(e);
                // On OutOfMemoryError a garbage collection is requested and decoding is retried
                // once; a second OutOfMemoryError propagates to the caller and nothing is stored.
                System.gc();
                bitmap = BitmapFactory.decodeFile(path, opts);
            }
            store.put(path, bitmap);
        }
        
        PerfTimer.end(start);
        return bitmap;
    }

    public Bitmap putImage(String path, Bitmap bitmap) {
        final long start = PerfTimer.start();
        // Returns the bitmap previously stored under path, or null when there was none or when the
        // update threw.
        Bitmap ret = null;
        
        try {
            // The file on disk is deleted only when a bitmap was already cached for this path; a
            // first put for a path leaves the file in place.
            Bitmap oldBitmap = store.get(path);
            if (oldBitmap != null) {
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Throwable e) {
                    PerfTimer.warm(e);
                }
            }
            ret = store.put(path, bitmap);
        } catch (Throwable t) {
            PerfTimer.warm(t);
        }
        
        PerfTimer.end(start);
        return ret;
    }

    public void removeImage(String path) {
        final long start = PerfTimer.start();
        
        try {
            store.remove(path);
            File file = new File(path);

            if (file.exists()) {
                file.delete();
            }
        } catch (Throwable t) {
            PerfTimer.warm(t);
        } finally {
            PerfTimer.end(start);
        }
    }
}
