/*
 * Pairs an attachment's file number with an upload file name. MailAttachmentUploadRequest holds a
 * list of these as the attachments to save, and both values are filled in through setters.
 */
package jp.selrerex.common.data.filemanager;

import java.io.Serializable;

public class UploadFileItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private int fileNo;
	private String uploadFileName;

	public UploadFileItem() {
	}

	public int getFileNo() {
		return fileNo;
	}

	public String getUploadFileName() {
		return uploadFileName;
	}

	public void setFileNo(int fileNo) {
		this.fileNo = fileNo;
	}

	public void setUploadFileName(String uploadFileName) {
		this.uploadFileName = uploadFileName;
	}
}
