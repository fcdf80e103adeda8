/*
 * Describes one file returned by the file API and adapts it to the presentation layer's FileInfo
 * interface. Gson fills the fields from snake_case JSON keys. The common getters take the
 * extension from fileName and combine fileType with mimeType to choose a FileType; isEncryption
 * always reports true.
 */
package jp.selrerex.msteam.repository.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.msteam.presentation.base.FileType;

/**
 * Lets Jackson skip JSON properties that have no matching field instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileInfo implements Serializable, jp.selrerex.msteam.presentation.base.FileInfo {

    @SerializedName("created_by")
    public String createdBy;
    @SerializedName("created_time")
    public String createdTime;
    @SerializedName("file_id")
    public String fileId;
    @SerializedName("file_name")
    public String fileName;
    @SerializedName("file_type")
    public String fileType;
    @SerializedName("mime_type")
    public String mimeType;
    @SerializedName("modified_by")
    public String modifiedBy;
    @SerializedName("modified_time")
    public String modifiedTime;
    @SerializedName("size")
    public int size;

    /**
     * Only id, name and type are set here; mimeType starts null, so set it before calling
     * getCommonFileType when fileType is "file".
     */
    public FileInfo(String fileId, String name, String type) {
        this.fileId = fileId;
        this.fileName = name;
        this.fileType = type;
    }


    @Override
    public String getCommonExtension() {
        // The extension comes from the file name through FileBrowseUtil, not from mimeType.
        return FileBrowseUtil.extractExtension(fileName);
    }

    @Override
    public String getCommonFileID() {
        return fileId;
    }

    @Override
    public String getCommonFileName() {
        return fileName;
    }

    @Override
    public FileType getCommonFileType() {

        // Checks run in order: a "file" with mime type video/mp4 gives VIDEO and audio/mpeg gives
        // AUDIO. fileType, and for "file" also mimeType, must be non-null here.
        if (fileType.equals("file") && mimeType.startsWith("video")) {
            return FileType.VIDEO;
        } else if (fileType.equals("file") && mimeType.startsWith("audio")) {
            return FileType.AUDIO;
        } else if (fileType.equals("file") && mimeType.startsWith("image")) {
            // GIF images are told apart by the file name
            if (fileName.endsWith("gif") || fileName.endsWith("GIF"))
                return FileType.GIF;
            else {
                // For example, image/png named a.png ends here; the suffix check is
                // case-sensitive, so a name ending in "Gif" also lands here.
                return FileType.PHOTO;
            }
        } else if (fileType.equals("package")) {
            // A package is classified by fileType alone, without reading mimeType.
            return FileType.PACKAGE;
        } else {
            // Any other fileType, or a "file" whose mime type is not video, audio or image, such
            // as application/pdf, falls back to OTHER.
            return FileType.OTHER;
        }
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public int getSize() {
        return size;
    }

    @Override
    public boolean isEncryption() {
        return true;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
