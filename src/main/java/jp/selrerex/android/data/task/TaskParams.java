/*
 * Holds the provider and folder of a task screen. The package-private constructor fills them once
 * from a TaskParamsBuilder. Afterwards the folder id, name and type can still change through
 * setters, while the provider number stays fixed.
 */
package jp.selrerex.android.data.task;

import java.io.Serializable;

import jp.selrerex.common.data.FolderType;

/**
 * Start parameters of the task screens: provider and folder. Passed as extra "task_params".
 */
public class TaskParams implements Serializable {

	/**
	 * Kept constant so that serialized copies still deserialize into this class.
	 */
	private static final long serialVersionUID = 1L;

	private int providerNo;
	private String folderId;
	private FolderType folderType;
	private String folderName;

	TaskParams(TaskParamsBuilder builder) {
		providerNo = builder.providerNo;
		folderId = builder.folderId;
		folderType = builder.folderType;
		folderName = builder.folderName;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public String getFolderId() {
		return folderId;
	}

	public FolderType getFolderType() {
		return folderType;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public void setFolderType(FolderType folderType) {
		this.folderType = folderType;
	}
}
