/*
 * Creates target files for profile images and loads picked images for the avatar screens.
 * getCorrectlyOrientedImage opens the Uri twice: the first pass reads only the size to choose a
 * sample factor, and the second decodes. It then rotates the bitmap by the angle from getRotation.
 * That angle comes from the media store column for content Uris, or from EXIF tags for file paths.
 */
package jp.selrerex.android.renew.addressbook.presentation.linkify;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * File and bitmap helpers for the avatar picker.
 */
public final class AvatarImageUtils {
    private static final String PROFILE_IMAGE_PREFIX = "profile_";
    private static final String PROFILE_IMAGE_SUFFIX = ".jpg";

    private AvatarImageUtils() {
    }

    /**
     * A new, not yet existing file for a profile image in the app's cache directory.
     */
    public static File createProfileImageFile(Context context) {
        // Prefers the external cache and falls back to the internal cache when getExternalCacheDir
        // returns null.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The name uses the current time in milliseconds, so two calls within the same millisecond
        // return the same file.
        return new File(dir, PROFILE_IMAGE_PREFIX + System.currentTimeMillis() + PROFILE_IMAGE_SUFFIX);
    }

    /**
     * Decodes the image, scaled down by a power of two so that its width is not much above
     * maxWidth, and turned upright by its EXIF orientation. Returns null when it cannot be decoded.
     */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxWidth) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight; no pixels are decoded.
        bounds.inJustDecodeBounds = true;
        InputStream is = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(is, null, bounds);
        } finally {
            if (is != null) {
                is.close();
            }
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (maxWidth > 0) {
            // Doubles the factor while the next halving still stays at or above maxWidth. Example:
            // outWidth 4000 and maxWidth 1000 give 2 (2000 wide), then 4 (1000 wide), and then
            // stop because 4000/8 = 500, so the decoded width is 1000.
            while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth) {
                options.inSampleSize *= 2;
            }
        }
        is = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } finally {
            if (is != null) {
                is.close();
            }
        }
        if (bitmap == null) {
            return null;
        }

        int rotation = getRotation(context, uri);
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // A 90 or 270 degree angle swaps width and height in the returned copy.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int getRotation(Context context, Uri uri) throws IOException {
        // For content Uris, the media store's orientation column already holds the angle in
        // degrees. A missing row or a null value counts as 0.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        return cursor.getInt(0);
                    }
                } finally {
                    cursor.close();
                }
            }
            return 0;
        }
        if (uri.getPath() == null) {
            return 0;
        }
        // File Uris are read through their path. EXIF flip and transpose values fall to the
        // default branch and give 0.
        int orientation = new ExifInterface(uri.getPath()).getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
