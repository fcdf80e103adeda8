/*
 * Folder record mapped by Gson from the JSON keys folder_id, files and parent_id;
 * FileSearchResponse reads the file list and parent id from the folder in the first search result.
 */
package jp.selrerex.msteam.repository.file;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FileFolder {
    @SerializedName("folder_id")
    String folderId;

    /**
     * Stays null when the JSON has no files key; FileSearchResponse checks for null before copying
     * it.
     */
    @SerializedName("files")
    List<FileInfo> mstFile;

    @SerializedName("parent_id")
    String parentId;

    public String getFolderId() {
        return folderId;
    }

    public List<FileInfo> getMstFile() {
        return mstFile;
    }

    public String getParentId() {
        return parentId;
    }

    public void setFolderId(final String folderId) {
        this.folderId = folderId;
    }

    public void setMstFile(final List<FileInfo> mstFile) {
        this.mstFile = mstFile;
    }

    public void setParentId(final String parentId) {
        this.parentId = parentId;
    }
}
