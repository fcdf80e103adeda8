/*
 * Attachment view extended with a file id, raw bytes and a status string for one file.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.AttachView;

public class FileStatus extends AttachView {
	
    private static final long serialVersionUID = 6600011915022159582L;            

    private String mFileId;
    /**
     * getRaw and setRaw pass the array reference itself, so the bytes are shared with the caller,
     * not copied.
     */
    private byte[] mRaw;
    private String mStatus;
    
    public String getFileId() {
        return mFileId;
    }
    
    public byte[] getRaw() {
        return mRaw;
    }    
    
    public String getStatus() {
        return mStatus;
    }    
    
    public void setFileId(String fileId) {
        mFileId = fileId;
    }

    public void setRaw(byte[] raw) {
    	mRaw = raw;
    }
    
    public void setStatus(String status) {
    	mStatus = status;
    }    
}
