package jp.selrerex.msteam.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a room search result; "chat" is read into the type the caller declares.
 */
public class ChatResultWrapper<T> {

    @SerializedName("type")
    public int type;

    @SerializedName("chat")
    public T chat;

    public int getType() {
        return type;
    }

    public T getChat() {
        return chat;
    }
}
