package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.businesschat.security.CryptoHelper;
import jp.selrerex.businesschat.models.ActiveUser;

/**
 * One post of a channel as the server sends it. Jackson reads it from the paging and thread
 * replies, Gson from the search replies; unknown keys are skipped. The text arrives encrypted
 * unless attributes say "encrypted":"0".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatMessage2 implements Serializable {

    @JsonProperty("id")
    @SerializedName("id")
    public String id;
    @JsonProperty("chat_id")
    @SerializedName("chat_id")
    public String chatId;
    @JsonProperty("user_id")
    @SerializedName("user_id")
    public String userId;
    @JsonProperty("firstname")
    @SerializedName("firstname")
    public String firstName;
    @JsonProperty("lastname")
    @SerializedName("lastname")
    public String lastName;
    @JsonProperty("user")
    @SerializedName("user")
    public ActiveUser user;
    @JsonProperty("text")
    @SerializedName("text")
    public String text;
    @JsonProperty("subject")
    @SerializedName("subject")
    public String subject;
    @JsonProperty("attributes")
    @SerializedName("attributes")
    public String attributes;
    /**
     * 1 for text. The client also marks its own posts: 999 while sending, 9999 when sending failed.
     */
    @JsonProperty("type")
    @SerializedName("type")
    public int type;
    @JsonProperty("importance")
    @SerializedName("importance")
    public int importance;
    @JsonProperty("is_deleted")
    @SerializedName("is_deleted")
    public int isDeleted;
    /**
     * Milliseconds since the epoch, as a string.
     */
    @JsonProperty("created")
    @SerializedName("created")
    public String created;
    @JsonProperty("modified")
    @SerializedName("modified")
    public String modified;
    @JsonProperty("attachment_res")
    @SerializedName("attachment_res")
    public List<MSTAttachmentRes> attachmentRes;
    @JsonProperty("mention_res")
    @SerializedName("mention_res")
    public List<MentionInfo> mentionRes;
    @JsonProperty("reaction_res")
    @SerializedName("reaction_res")
    public List<Reaction> reactionRes;

    @JsonIgnore
    public transient boolean isMe;
    @JsonIgnore
    private transient String textSpanned;
    @JsonIgnore
    private transient boolean expanded;
    @JsonIgnore
    private transient boolean viewOpen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatId() {
        return chatId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * First and last name joined by a space; a missing part is left out.
     */
    public String getName() {
        StringBuilder name = new StringBuilder();
        if (firstName != null) {
            name.append(firstName);
        }
        if (lastName != null) {
            if (name.length() > 0) {
                name.append(" ");
            }
            name.append(lastName);
        }
        return name.toString();
    }

    public ActiveUser getUser() {
        return user;
    }

    public void setUser(ActiveUser user) {
        this.user = user;
    }

    /**
     * The plain text: decrypted unless attributes say the text is not encrypted. Text that cannot
     * be decrypted is returned as it is.
     */
    public String getText() {
        if (text == null || !isEncrypted()) {
            return text;
        }
        try {
            return CryptoHelper.decryptJN(text);
        } catch (Exception e) {
            return text;
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * False only when attributes carry "encrypted" with the value "0".
     */
    public boolean isEncrypted() {
        return isEncrypted(attributes);
    }

    /**
     * The rule for any message's attributes, read here and by SendMessageRequest.
     */
    static boolean isEncrypted(String attributes) {
        return attributes == null || !attributes.replace(" ", "").contains("\"encrypted\":\"0\"");
    }

    public String getSubject() {
        return subject;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isImportance() {
        return importance == 1;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public List<MSTAttachmentRes> getAttachmentRes() {
        return attachmentRes;
    }

    public List<MentionInfo> getMentionRes() {
        return mentionRes;
    }

    public List<Reaction> getReactionRes() {
        return reactionRes;
    }

    /**
     * The text as HTML, set after formatting; the plain text until then.
     */
    public String getTextSpanned() {
        return textSpanned != null ? textSpanned : getText();
    }

    public void setTextSpanned(String textSpanned) {
        this.textSpanned = textSpanned;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isViewOpen() {
        return viewOpen;
    }

    public void setViewOpen(boolean viewOpen) {
        this.viewOpen = viewOpen;
    }
}
