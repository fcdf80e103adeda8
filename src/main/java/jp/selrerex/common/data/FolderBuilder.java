/*
 * Fluent builder for Folder: each setter stores one value and returns this for chaining.
 */
package jp.selrerex.common.data;

public class FolderBuilder {

    /**
     * Left at Java defaults when unset: providerNo is 0 and the other fields are null.
     */
    int providerNo;
    String folderId;
    FolderType folderType;
    String folderName;

	/**
	 * Each call makes a new Folder from the current values, so one builder can produce several
	 * folders.
	 */
	public Folder build() {
		return new Folder(this);
	}
	public FolderBuilder setFolderId(String folderId) {
		this.folderId = folderId;
		return this;
	}
	public FolderBuilder setFolderName(String folderName) {
		this.folderName = folderName;
		return this;
	}
	public FolderBuilder setFolderType(FolderType folderType) {
		this.folderType = folderType;
		return this;
	}
	public FolderBuilder setProviderNo(int providerNo) {
		this.providerNo = providerNo;
		return this;
	}

}
