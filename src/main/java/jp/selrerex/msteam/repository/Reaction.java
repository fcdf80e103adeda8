package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How many users gave a post one kind of reaction ("like", "heart", "laugh", "surprised", "sad"
 * or "angry").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Reaction implements Serializable {
    @JsonProperty("reaction_type")
    @SerializedName("reaction_type")
    String reactionType;
    @JsonProperty("count")
    @SerializedName("count")
    String count;

    public String getReactionType() {
        return reactionType;
    }

    /**
     * The count as text, ready to show.
     */
    public String getCount() {
        return count;
    }
}
