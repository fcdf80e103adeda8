/*
 * File item prepared for upload, holding its type, last-modified time, size, an Android Uri and
 * the bytes to send.
 */
package jp.selrerex.common.data.filemanager;

import android.net.Uri;

public class UploadFile extends FileItem {
	
	
    private String mFileType;
    private long mLastModified;
    /**
     * Null until setSendData is called; getSendData returns the array itself.
     */
    private byte[] mSendData = null;
	/**
	 * Held as an int, so the stored size cannot exceed Integer.MAX_VALUE.
	 */
	private int mSize;
    private Uri mUri;
    
    public String getFileType() {
        return mFileType;
    }

    public long getLastModified() {
        return mLastModified;
    }
    
    public byte[] getSendData() {
        return mSendData;
    }

    public int getSize() {
        return mSize;
    }
    
    public Uri getUri() {
        return mUri;
    }

    public void setFileType(String fileType) {
        mFileType = fileType;
    }
    
    public void setLastModified(long lastModified) {
        mLastModified = lastModified;
    }
    
	public void setSendData(byte[] data) {
		mSendData = data;
	}

	public void setSize(int size) {
        mSize = size;
    }

	public void setUri(Uri uri) {
        mUri = uri;
    }

}
