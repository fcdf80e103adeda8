/*
 * Holds one team user read from JSON by either Jackson or Gson, which are annotated with the same
 * keys and so fill the same fields. Besides the server fields it keeps a selected flag for the
 * client's lists, which neither library reads or writes. getName builds the name from the two name
 * parts, and getNameDisplay passes that result on unchanged.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user of a team, as the user search returns it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MSTUser2 implements Serializable {

    /**
     * A numeric id; it stays 0 when the key is missing.
     */
    @JsonProperty("id")
    @SerializedName("id")
    public int id;
    @JsonProperty("firstname")
    @SerializedName("firstname")
    public String firstName;
    @JsonProperty("lastname")
    @SerializedName("lastname")
    public String lastName;
    @JsonProperty("image")
    @SerializedName("image")
    public String image;
    @JsonProperty("image_thumb")
    @SerializedName("image_thumb")
    public String imageThumb;
    @JsonProperty("job")
    @SerializedName("job")
    public String job;
    @JsonProperty("email")
    @SerializedName("email")
    public String email;
    @JsonProperty("phone")
    @SerializedName("phone")
    public String phone;

    @JsonIgnore
    private transient boolean selected;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getJob() {
        return job;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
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
            // The space goes in only after a first name that is not empty: "Ann" and "Lee" give
            // "Ann Lee", null and "Lee" give "Lee", and both null give "".
            if (name.length() > 0) {
                name.append(" ");
            }
            name.append(lastName);
        }
        return name.toString();
    }

    /**
     * The name shown in lists and in mentions.
     */
    public String getNameDisplay() {
        // Returns getName unchanged, so the two give the same text, which is "" when neither name
        // part is set.
        return getName();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
