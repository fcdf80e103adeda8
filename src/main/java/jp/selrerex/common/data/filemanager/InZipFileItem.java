/*
 * Identifies one file inside a ZIP attachment for upload by its number within the archive, the
 * archive password and an upload file name. MailAttachmentUploadRequest carries a list of these
 * items.
 */
package jp.selrerex.common.data.filemanager;

import java.io.Serializable;

public class InZipFileItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String inZipUploadFileName;
	private int inZipfileNo;
	private String zipPassword;
	private String uploadFileName;

	public InZipFileItem() {
	}

	public String getInZipUploadFileName() {
		return inZipUploadFileName;
	}

	public int getInZipfileNo() {
		return inZipfileNo;
	}

	public String getZipPassword() {
		return zipPassword;
	}

	public void setInZipfileNo(int inZipfileNo) {
		this.inZipfileNo = inZipfileNo;
	}

	public void setUploadFileName(String uploadFileName) {
		this.uploadFileName = uploadFileName;
	}

	public void setZipPassword(String zipPassword) {
		this.zipPassword = zipPassword;
	}
}
