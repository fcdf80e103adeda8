package jp.selrerex.common.data.filemanager;

import java.io.Serializable;
import java.util.List;
import jp.selrerex.common.data.mail.FolderItem;

public class FileManagerFolderItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Object> childList;
	private int folderCount;
	private String folderId;
	private boolean subFolderStatus;
	private String ggfolderId;
	private String ggfolderType;
	private String ggfolderName;
	private int ggunread;
	private int ggsubFolder;
	private FolderInfo fileFolderInfo;
	private String arg1;
	private String arg2;
	private int arg3;

	public FileManagerFolderItem() {
	}

	public FileManagerFolderItem(String ggfolderId, String ggfolderType, String ggfolderName, int ggunread, int ggsubFolder, FolderInfo fileFolderInfo) {
		this.ggfolderId = ggfolderId;
		this.ggfolderType = ggfolderType;
		this.ggfolderName = ggfolderName;
		this.ggunread = ggunread;
		this.ggsubFolder = ggsubFolder;
		this.fileFolderInfo = fileFolderInfo;
	}

	public FileManagerFolderItem(String folderId, String arg1, String arg2, int arg3, int folderCount) {
		this.folderId = folderId;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
		this.folderCount = folderCount;
	}

	// TODO addChild(FolderItem)

	public List<Object> getChildList() {
		return childList;
	}

	public int getFolderCount() {
		return folderCount;
	}

	public String getFolderId() {
		return folderId;
	}

	public boolean isSubFolderStatus() {
		return subFolderStatus;
	}

	public void setSubFolderStatus(boolean subFolderStatus) {
		this.subFolderStatus = subFolderStatus;
	}
}
