package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.msteam.presentation.base.FileInfo;
import jp.selrerex.msteam.presentation.base.FileType;

/**
 * One attachment of a post: a card ("application/vnd.microsoft.card.adaptive", "...hero",
 * "...audio") whose content describes it, or a file, whose type is its MIME type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MSTAttachmentRes implements Serializable, FileInfo {
    @JsonProperty("id")
    @SerializedName("id")
    String id;
    @JsonProperty("type")
    @SerializedName("type")
    String type;
    @JsonProperty("name")
    @SerializedName("name")
    String name;
    @JsonProperty("content")
    @SerializedName("content")
    AttachmentContent content;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public AttachmentContent getContent() {
        return content;
    }

    @Override
    public String getCommonFileID() {
        return id;
    }

    @Override
    public String getCommonFileName() {
        return name;
    }

    /**
     * Taken from the MIME type: "video/..." gives VIDEO, "audio/..." AUDIO, "image/..." PHOTO, or
     * GIF for a .gif name; anything else is OTHER.
     */
    @Override
    public FileType getCommonFileType() {
        if (type == null) {
            return FileType.OTHER;
        } else if (type.startsWith("video")) {
            return FileType.VIDEO;
        } else if (type.startsWith("audio")) {
            return FileType.AUDIO;
        } else if (type.startsWith("image")) {
            if (name != null && name.toLowerCase().endsWith("gif")) {
                return FileType.GIF;
            }
            return FileType.PHOTO;
        }
        return FileType.OTHER;
    }

    @Override
    public String getCommonExtension() {
        return FileBrowseUtil.extractExtension(name);
    }

    /**
     * Attachments are stored encrypted, like the other chat files.
     */
    @Override
    public boolean isEncryption() {
        return true;
    }
}
