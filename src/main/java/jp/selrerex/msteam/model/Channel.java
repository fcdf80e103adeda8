/*
 * Holds one channel record that Gson fills from the JSON keys given by @SerializedName. The class
 * is Serializable, so the whole object can be written and restored.
 */
package jp.selrerex.msteam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.selrerex.common.util.StringUtils;

public class Channel implements Serializable{
    /**
     * Read from "chat_id" and kept apart from id, which is a String read from "id".
     */
    @SerializedName("chat_id")
    private int chatId;
    @SerializedName("chat_name")
    private String name;
    @SerializedName("id")
    private String id;
    @SerializedName("image")
    private String image;
    @SerializedName("image_thumb")
    private String imageThumb;
    /**
     * Keeps the "is_active" value as a String, exactly as received.
     */
    @SerializedName("is_active")
    private String is_activte;

    /**
     * Returns the text between the first and second slash, so "Team/General" gives "General" and
     * "A/B/C" gives "B". A name with no slash, or one StringUtils treats as empty, gives "". The
     * -1 limit keeps trailing empty parts, so "Team/" gives "" instead of throwing.
     */
    public String getChannelName(){
        if (!StringUtils.isEmpty(name) && name.contains("/"))
            return name.split("/", -1)[1];
        else return "";
    }

    public int getChatId() {
        return chatId;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getIs_activte() {
        return is_activte;
    }

    public String getName() {
        return name;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setIs_activte(String is_activte) {
        this.is_activte = is_activte;
    }

    public void setName(String name) {
        this.name = name;
    }
}
