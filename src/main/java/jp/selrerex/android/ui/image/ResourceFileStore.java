/*
 * Stores image resources as files named authKey_resourceId.png in one folder obtained from
 * TimeZoneIdResolver, so the same resource id under different auth keys never collides. Reads,
 * writes and deletes first check by canonical path that the file lies inside that folder, and they
 * refuse ids that would leave it. Reads decode files to Bitmap, and getResource re-encodes the
 * result to PNG bytes, which need not match the bytes that were written.
 */
package jp.selrerex.android.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class ResourceFileStore {
	private Context context;
	private static String EXETENSION = "png";
	private String authKey;

	public ResourceFileStore(Context context, String authKey) {
		this.context = context;
		this.authKey = authKey;
	}

	private String getFileName(String resourceId) {
		return authKey + "_" + resourceId + "." + EXETENSION;
	}

	private File getResourceDir() {
		return TimeZoneIdResolver.getResourceRootFolder(context);
	}

	/**
	 * Creates the folder if it is missing; mkdir makes only the last level, so a missing parent
	 * leaves the folder absent.
	 */
	private File getResourceFileUri(String fileName) {
		File resourceDir = getResourceDir();
		if (!resourceDir.exists()) {
			resourceDir.mkdir();
		}
		File result = new File(resourceDir, fileName);
		Log.v("", "getUploadTempFileUri:" + result.getAbsolutePath());
		return result;
	}

	/**
	 * The trailing separator makes a sibling such as base2 fail the prefix test against base; any
	 * error while resolving paths counts as outside.
	 */
	private boolean isInResourceDir(File file) {
		try {
			String base = getResourceDir().getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * A rejected id or any failure, caught even as Throwable, is logged and swallowed, so callers
	 * get no signal.
	 */
	public void deleteResource(String resourceId) {
		try {
		File resourceFile = getResourceFileUri(getFileName(resourceId));
			if (!isInResourceDir(resourceFile)) {
				Log.w("", "invalid resource id:" + resourceId);
				return;
			}
			TimeZoneIdResolver.delete(resourceFile);
		Log.v("", resourceFile.getAbsolutePath() + " was  deleted.");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the file is missing, lies outside the folder, or cannot be decoded.
	 */
	public Bitmap getBitmap(String resourceId) {
		File resourceFile = getResourceFileUri(getFileName(resourceId));
		if (resourceFile.exists() && isInResourceDir(resourceFile)) {
			Bitmap bitmap = BitmapFactory.decodeFile(resourceFile
					.getAbsolutePath());
			return bitmap;
		}
		return null;
	}

	public byte[] getResource(String resourceId) {
		Bitmap bitmap = getBitmap(resourceId);
		if(bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 0 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
			return baos.toByteArray();
		}
		return null;
	}

	public List<String> getResourceList() {
		File resourceDir = getResourceDir();
		List<String> list = new Vector<String>();
		if (resourceDir.exists()) {
			File[] files = resourceDir.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; ++i) {
					String name = files[i].getName();
					String prefix = authKey + "_";
					String suffix = "." + EXETENSION;
					if (files[i].isFile() && name.startsWith(prefix) && name.endsWith(suffix)) {
						// Lists the regular files of this auth key and strips the key prefix and
						// extension to give back resource ids.
						String fileName = name.substring(prefix.length(), name.length() - suffix.length());
						list.add(fileName);
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * On a write error the partial file is removed through deleteResource; the finally block
	 * closes the stream when write threw before the inner close ran.
	 */
	public void setResource(String resourceId, byte[] data) {
		FileOutputStream fos = null;
		File resDir = getResourceDir();
		if (!resDir.exists()) {
			resDir.mkdir();
		}

		String path = resDir.getAbsolutePath() + "/" + getFileName(resourceId);
		if (!isInResourceDir(new File(path))) {
			Log.w("", "invalid resource id:" + resourceId);
			return;
		}
		try {
			fos = new FileOutputStream(path);
			fos.write(data, 0, data.length);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			this.deleteResource(resourceId);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
