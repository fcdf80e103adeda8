package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One element of an adaptive card body: an "Image" with its url and the action opened on tap, or
 * a "TextBlock" with its text. The action is read the same way, for its url.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationImage implements Serializable {
    @JsonProperty("type")
    String type;
    @JsonProperty("text")
    String text;
    @JsonProperty("url")
    String url;
    @JsonProperty("selectAction")
    LocationImage selectAction;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public LocationImage getSelectAction() {
        return selectAction;
    }
}
