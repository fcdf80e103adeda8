/*
 * Collects provider and folder values through chained setters that return the same builder. build
 * passes the builder to the TaskParams constructor, which reads these package-private fields
 * directly. Fields that are never set stay 0 or null.
 */
package jp.selrerex.android.data.task;

import jp.selrerex.common.data.FolderType;

/**
 * Builds TaskParams. Each build returns a new object with the current values.
 */
public class TaskParamsBuilder {

	int providerNo;
	String folderId;
	FolderType folderType;
	String folderName;

	public TaskParams build() {
		return new TaskParams(this);
	}

	public TaskParamsBuilder setProviderNo(int providerNo) {
		this.providerNo = providerNo;
		return this;
	}

	public TaskParamsBuilder setFolderId(String folderId) {
		this.folderId = folderId;
		return this;
	}

	public TaskParamsBuilder setFolderName(String folderName) {
		this.folderName = folderName;
		return this;
	}

	public TaskParamsBuilder setFolderType(FolderType folderType) {
		this.folderType = folderType;
		return this;
	}
}
