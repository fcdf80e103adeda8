/*
 * Mutable folder value holding a provider number, folder ID, folder type and name. Outside this
 * package it can only be created through FolderBuilder.build, and its setters can change it
 * afterwards.
 */
package jp.selrerex.common.data;

import java.io.Serializable;

public class Folder implements Serializable{

    public static final String KEY_PARAMS = "service_params";

	private int providerNo;
    private String folderId;
    private FolderType folderType;
    private String folderName;

    /**
     * Copies the builder's fields once, so later changes to the builder do not affect this folder;
     * builder fields that were never set arrive as 0 or null.
     */
    Folder(FolderBuilder builder) {
        providerNo = builder.providerNo;
        folderId = builder.folderId;
        folderType = builder.folderType;
        folderName = builder.folderName;
    }

    public String getFolderId() {
        return folderId;
    }
    public String getFolderName() {
        return folderName;
    }
    public FolderType getFolderType() {
        return folderType;
    }
    public int getProviderNo() {
		return providerNo;
	}
    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }
    public void setFolderName(String name) {
        this.folderName = name;
    }
    public void setFolderType(FolderType folderType) {
        this.folderType = folderType;
    }
    public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

}
