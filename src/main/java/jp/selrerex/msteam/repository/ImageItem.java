/*
 * Holds the url of one image, filled by Jackson from the "url" key; other keys are skipped, and
 * the field stays null when the key is absent.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One image of a hero card.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageItem implements Serializable {
    @JsonProperty("url")
    String url;

    public String getUrl() {
        return url;
    }
}
