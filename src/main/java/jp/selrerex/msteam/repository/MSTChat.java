package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.msteam.model.Channel;

/**
 * A team, or one page of a channel's posts. Team lists come through Gson, message pages through
 * Jackson; the channel and user lists are filled by the client once a team is opened.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MSTChat implements Serializable {

    @JsonProperty("chat_id")
    @SerializedName("chat_id")
    public int chatId;
    @JsonProperty("chat_name")
    @SerializedName("chat_name")
    public String chatName;
    @JsonProperty("image")
    @SerializedName("image")
    public String image;
    @JsonProperty("image_thumb")
    @SerializedName("image_thumb")
    public String imageThumb;
    @JsonProperty("messages")
    @SerializedName("messages")
    public List<ChatMessage> messages;

    @JsonIgnore
    private transient List<Channel> channelList = new ArrayList<>();
    @JsonIgnore
    private transient List<MSTUser2> userList = new ArrayList<>();
    @JsonIgnore
    private transient boolean loadded;

    public int getChatId() {
        return chatId;
    }

    public String getChatName() {
        return chatName;
    }

    public String getImage() {
        return image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    /**
     * Never null; the same list instance is returned on every call.
     */
    public List<ChatMessage> getMessages() {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        return messages;
    }

    /**
     * Never null, also for an instance that Gson built without running the field initializers.
     */
    public List<Channel> getChannelList() {
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    /**
     * Never null, also for an instance that Gson built without running the field initializers.
     */
    public List<MSTUser2> getUserList() {
        if (userList == null) {
            userList = new ArrayList<>();
        }
        return userList;
    }

    public void setUserList(List<MSTUser2> userList) {
        this.userList = userList;
    }

    /**
     * True once the team's channels or users have been fetched.
     */
    public boolean isLoadded() {
        return loadded;
    }

    public void setLoadded(boolean loadded) {
        this.loadded = loadded;
    }
}
