/*
 * Records which copy, move, delete and upload operations a file-management folder allows, plus its
 * parent folder ID, read from a folder XML element by parse. The class has no setters, so its
 * state is fixed when parse or the no-argument constructor creates it. The no-argument constructor
 * leaves every permission false and the parent ID null.
 */
package jp.selrerex.common.data.filemanager;

import java.io.Serializable;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtils;

/**
 * ファイル管理フォルダの操作可否情報
 */
public class FolderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean copyFrom;
	private boolean copyTo;
	private boolean moveFrom;
	private boolean moveTo;
	private boolean delete;
	private boolean upload;
	private String parentFolderId;

	public FolderInfo() {
	}

	/**
	 * folder要素の属性から操作可否情報を作成します。属性がない操作は不可になります。
	 *
	 * @param folder folder要素
	 * @return 操作可否情報
	 */
	public static FolderInfo parse(XmlElement folder) {
		FolderInfo info = new FolderInfo();
		// A null element returns the all-false object instead of null, so callers can query
		// permissions without a null check.
		if (folder == null) {
			return info;
		}
		info.copyFrom = StringUtils.toBoolean(folder.getAttribute("copyFromEnabled"), false);
		info.copyTo = StringUtils.toBoolean(folder.getAttribute("copyToEnabled"), false);
		info.moveFrom = StringUtils.toBoolean(folder.getAttribute("moveFromEnabled"), false);
		info.moveTo = StringUtils.toBoolean(folder.getAttribute("moveToEnabled"), false);
		info.delete = StringUtils.toBoolean(folder.getAttribute("deleteEnabled"), false);
		info.upload = StringUtils.toBoolean(folder.getAttribute("uploadEnabled"), false);
		// Unlike the flags, no default is applied here, so the value is stored exactly as
		// getAttribute returns it.
		info.parentFolderId = folder.getAttribute("parentFolderID");
		return info;
	}

	public boolean canCopyFrom() {
		return copyFrom;
	}

	public boolean canCopyTo() {
		return copyTo;
	}

	public boolean canMoveFrom() {
		return moveFrom;
	}

	public boolean canMoveTo() {
		return moveTo;
	}

	public boolean canDelete() {
		return delete;
	}

	public boolean canUpload() {
		return upload;
	}

	public String getParentFolderId() {
		return parentFolderId;
	}
}
