package jp.selrerex.common.data.filemanager;

import java.io.Serializable;
import jp.selrerex.common.data.xml.XmlElement;

public class FolderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean copyFrom;
	private boolean delete;
	private boolean moveFrom;
	private boolean upload;
	private String parentFolderId;

	public FolderInfo() {
	}

	public boolean canCopyFrom() {
		return copyFrom;
	}

	public boolean canDelete() {
		return delete;
	}

	public boolean canMoveFrom() {
		return moveFrom;
	}

	public boolean canUpload() {
		return upload;
	}

	public String getParentFolderId() {
		return parentFolderId;
	}

	// TODO parse(XmlElement)
}
