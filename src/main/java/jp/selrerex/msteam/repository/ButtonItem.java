/*
 * Holds one button read by Jackson from JSON: its type, title and value, with unknown keys
 * skipped. The fields are package-private and have only getters, so their values come from
 * deserialization or from code in the same package.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One button of a hero card; value holds what the button opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ButtonItem implements Serializable {
    @JsonProperty("type")
    String type;
    @JsonProperty("title")
    String title;
    @JsonProperty("value")
    String value;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
