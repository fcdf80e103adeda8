package jp.selrerex.common.data.filemanager;

import java.io.Serializable;
import java.util.Date;

public class FileItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String attachStatus;
	private Date created;
	private String dateStr;
	private Date deadline;
	private String fileId;
	private String filename;
	private int id;
	private String name;
	private String newName;
	private String parentFolderId;
	private String size;
	private String sizeStr;
	private boolean convert;
	private boolean folderType;
	private boolean selected;
	private boolean zipExpand;

	public FileItem() {
	}

	public String getAttachStatus() {
		return attachStatus;
	}

	public Date getCreated() {
		return created;
	}

	public String getDateStr() {
		return dateStr;
	}

	public Date getDeadline() {
		return deadline;
	}

	public String getFileId() {
		return fileId;
	}

	public String getFilename() {
		return filename;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNewName() {
		return newName;
	}

	public String getParentFolderId() {
		return parentFolderId;
	}

	public String getSize() {
		return size;
	}

	public String getSizeStr() {
		return sizeStr;
	}

	public boolean isConvert() {
		return convert;
	}

	public boolean isFolderType() {
		return folderType;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isZipExpand() {
		return zipExpand;
	}

	public void setAttachStatus(String attachStatus) {
		this.attachStatus = attachStatus;
	}

	public void setConvert(boolean convert) {
		this.convert = convert;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setFolderType(boolean folderType) {
		this.folderType = folderType;
	}

	public void setParentFolderId(String parentFolderId) {
		this.parentFolderId = parentFolderId;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSizeStr(String sizeStr) {
		this.sizeStr = sizeStr;
	}

	public void setZipExpand(boolean zipExpand) {
		this.zipExpand = zipExpand;
	}
}
