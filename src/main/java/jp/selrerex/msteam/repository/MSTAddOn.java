package jp.selrerex.msteam.repository;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An application added to a channel tab: its name, thumbnail and the page it opens.
 */
public class MSTAddOn implements Serializable {
    @SerializedName("display_name")
    String displayName;
    @SerializedName("image_thumb")
    String imageThumb;
    @SerializedName("web_url")
    String webUrl;

    public String getDisplayName() {
        return displayName;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
