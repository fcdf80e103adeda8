package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply to a sent post: the result code and the post as the server stored it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MSTSendMessageResult {
    @JsonProperty("code")
    public int code;
    @JsonProperty("message_model")
    public ChatMessage message_model;

    public int getCode() {
        return code;
    }

    public ChatMessage getMessage_model() {
        return message_model;
    }
}
