/*
 * A single shared loader keeps decoded bitmaps in a memory LRU cache keyed by file id. The files
 * "image_<id>" in the chat files folder back that cache, and FileTransferManager fetches any file
 * that is missing. displayImage tries the cache, then the disk file, then the network, and the tag
 * of the view decides whether a late result is still wanted. The listener is told once on each
 * path, including empty ids and failed downloads. The constructor is protected so a subclass can
 * keep its own instance and cache.
 */
package jp.selrerex.businesschat.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;

import jp.selrerex.android.R;
import jp.selrerex.businesschat.listeners.ImageLoadListener;
import jp.selrerex.businesschat.models.Result;
import jp.selrerex.businesschat.network.FileTransferManager;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.utils.NameUtils;

/**
 * Shows chat user and group images (server file ids) in image views. An image is downloaded once
 * through /file/download into the chat files folder and kept decoded in a memory cache; until it
 * is there, and when it cannot be loaded, the default image is shown.
 */
public class ImageLoader {

    public static final int DEFAULT_USER_IMAGE = R.drawable.default_user_image;
    public static final int DEFAULT_GROUP_IMAGE = R.drawable.default_user_image;

    private static ImageLoader sInstance;

    protected final Context context;
    private final LruCache<String, Bitmap> memoryCache;
    private final FileTransferManager fileTransferManager = new FileTransferManager();
    private RequestExecutor spiceManager;

    protected ImageLoader(Context context) {
        // Only the application context is kept, so the long-lived instance holds no screen.
        this.context = context.getApplicationContext();
        // The capacity is in KB, one eighth of the maximum heap; for example a 256 MB heap gives
        // 262144 KB / 8 = 32768 KB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The size is counted in KB to match the capacity units; for example a 100×100
                // ARGB_8888 bitmap is 40000 bytes, which gives 39 after integer division.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoader(context);
        }
        return sInstance;
    }

    public void setSpiceManager(RequestExecutor spiceManager) {
        this.spiceManager = spiceManager;
    }

    public RequestExecutor getSpiceManager() {
        return spiceManager;
    }

    public void displayImage(ImageView imageView, String fileId, int defaultImage) {
        displayImage(imageView, fileId, defaultImage, null);
    }

    public void displayImage(final ImageView imageView, final String fileId, final int defaultImage,
            final ImageLoadListener listener) {
        if (imageView == null) {
            return;
        }
        // the tag ties a recycled view to the image last asked for
        imageView.setTag(fileId);
        // The tag now holds the empty id, so any earlier pending download for this view no longer
        // matches and is not shown.
        if (TextUtils.isEmpty(fileId)) {
            imageView.setImageResource(defaultImage);
            finish(listener);
            return;
        }
        Bitmap cached = memoryCache.get(fileId);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            finish(listener);
            return;
        }
        // The default image is shown while the disk or network load runs, so a recycled view does
        // not keep its previous picture.
        imageView.setImageResource(defaultImage);

        final File file = new File(NameUtils.getFilesFolder(context), "image_" + fileId);
        // When the file exists but cannot be decoded, show deletes it and the code falls through
        // to a fresh download.
        if (file.exists() && show(imageView, fileId, file)) {
            finish(listener);
            return;
        }
        // The callback is posted to the view's thread. The bitmap is applied only if the view
        // still asks for this id, and the listener is told even when the download fails or is no
        // longer wanted.
        fileTransferManager.downloadFileToFile(false, file, fileId, context, (Result<String> result) -> {
            imageView.post(() -> {
                if (result.isSuccess() && fileId.equals(imageView.getTag())) {
                    show(imageView, fileId, file);
                }
                finish(listener);
            });
        }, null);
    }

    private boolean show(ImageView imageView, String fileId, File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            // Deleting the undecodable file makes the next request download it again instead of
            // failing on the same bytes.
            file.delete();
            return false;
        }
        memoryCache.put(fileId, bitmap);
        imageView.setImageBitmap(bitmap);
        return true;
    }

    private static void finish(ImageLoadListener listener) {
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Drops the decoded images, e.g. after a logout.
     */
    public void clearCache() {
        // Only the memory cache is cleared. The files on disk stay, so a later request decodes
        // from disk without downloading.
        memoryCache.evictAll();
    }
}
