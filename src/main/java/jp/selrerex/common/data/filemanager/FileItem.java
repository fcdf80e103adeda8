/*
 * Serializable bean for one file-manager entry: identifiers, date and size display strings, folder
 * details, and flags for conversion, zip expansion, folder type and selection. The attach status
 * is stored as its raw String and converted to AttachStatus only when read, so setAttachStatus and
 * setStatus write the same field.
 */
package jp.selrerex.common.data.filemanager;

import java.io.Serializable;

/**
 * ファイル管理のファイル項目
 */
public class FileItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fileId;
	private String filename;
	private String dateStr;
	private String sizeStr;
	private FolderInfo folderInfo;
	private boolean convert;
	/**
	 * Holds the wire form, such as "success", not the enum constant name.
	 */
	private String attachStatus;
	private boolean zipExpand;
	private boolean folderType;
	private String parentFolderId;
	private boolean selected;

	public FileItem() {
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public String getSizeStr() {
		return sizeStr;
	}

	public void setSizeStr(String sizeStr) {
		this.sizeStr = sizeStr;
	}

	public FolderInfo getFolderInfo() {
		return folderInfo;
	}

	public void setFolderInfo(FolderInfo folderInfo) {
		this.folderInfo = folderInfo;
	}

	public boolean isConvert() {
		return convert;
	}

	public void setConvert(boolean convert) {
		this.convert = convert;
	}

	/**
	 * A null or unrecognised status string becomes UNKNOWN.
	 */
	public AttachStatus getAttachStatus() {
		// Matching uses each constant's toString value and is case-sensitive, so "success" gives
		// SUCCESS while "SUCCESS" falls through to UNKNOWN.
		for (AttachStatus status : AttachStatus.values()) {
			if (status.toString().equals(attachStatus)) {
				return status;
			}
		}
		return AttachStatus.UNKNOWN;
	}

	public void setAttachStatus(String attachStatus) {
		this.attachStatus = attachStatus;
	}

	public boolean isZipExpand() {
		return zipExpand;
	}

	public void setZipExpand(boolean zipExpand) {
		this.zipExpand = zipExpand;
	}

	public boolean isFolderType() {
		return folderType;
	}

	public void setFolderType(boolean folderType) {
		this.folderType = folderType;
	}

	public String getParentFolderId() {
		return parentFolderId;
	}

	public void setParentFolderId(String parentFolderId) {
		this.parentFolderId = parentFolderId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * 添付状態を設定します
	 *
	 * @param status 添付状態
	 */
	public void setStatus(AttachStatus status) {
		// Storing toString() keeps the round trip exact: setStatus(PRINTING) stores "printing",
		// which getAttachStatus maps back to PRINTING, while a null status stores null and reads
		// back as UNKNOWN.
		this.attachStatus = (status != null) ? status.toString() : null;
	}
}
