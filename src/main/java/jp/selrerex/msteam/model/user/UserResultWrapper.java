package jp.selrerex.msteam.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a user search result; "user" is read into the type the caller declares.
 */
public class UserResultWrapper<T> {

    @SerializedName("type")
    public int type;

    @SerializedName("user")
    public T user;

    public int getType() {
        return type;
    }

    public T getUser() {
        return user;
    }
}
