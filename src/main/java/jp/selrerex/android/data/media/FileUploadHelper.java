package jp.selrerex.android.data.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jp.selrerex.android.ui.view.mail.CameraFileChooser;
import jp.selrerex.android.ui.view.mail.MailAttachHost;

/**
 * Reads files picked for upload (name, type, date, bytes, image) and creates the camera chooser.
 */
public class FileUploadHelper {

	private static final String TAG = FileUploadHelper.class.getSimpleName();

	private FileUploadHelper() {
	}

	/** The chooser that picks a file or takes a photo named captureName. */
	public static MailAttachHost createHandler(int requestCode, int requestCodeForCamera, String captureName) {
		return new CameraFileChooser(requestCode, requestCodeForCamera, captureName);
	}

	/** The file's display name, else the last path segment. */
	public static String getFileName(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					String name = cursor.getString(0);
					if (name != null) {
						return name;
					}
				}
			} catch (Exception e) {
				Log.w(TAG, "getFileName", e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return uri.getLastPathSegment();
	}

	/** The extension of the file's MIME type, else of its name; null when neither is known. */
	public static String getExtensionFromMimeType(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String extension = null;
		String mimeType = context.getContentResolver().getType(uri);
		if (mimeType != null) {
			extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
		}
		if (extension == null) {
			String name = getFileName(context, uri);
			if (name != null && name.lastIndexOf('.') >= 0) {
				extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
			}
		}
		return extension;
	}

	/** Last modification time in milliseconds, or 0 when unknown. */
	public static long getLastModified(Context context, Uri uri) {
		if (uri == null) {
			return 0;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return new File(uri.getPath()).lastModified();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED);
				if (index >= 0) {
					return cursor.getLong(index);
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "getLastModified", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

	/** All bytes of the file, or null when it cannot be read. */
	public static byte[] getInputStream(Context context, Uri uri) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (Exception | OutOfMemoryError e) {
			Log.w(TAG, "getInputStream", e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignored
				}
			}
		}
	}

	/** The file decoded as a bitmap, or null when it is not an image or cannot be read. */
	public static Bitmap getBitmapData(Context context, Uri uri) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			return (in == null) ? null : BitmapFactory.decodeStream(in);
		} catch (Exception | OutOfMemoryError e) {
			Log.w(TAG, "getBitmapData", e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignored
				}
			}
		}
	}
}
