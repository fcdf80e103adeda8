/*
 * Pairs an int type with a tab payload; Gson fills them from "type" and "tab". AddOn is a type
 * parameter, not a class.
 */
package jp.selrerex.msteam.model.addon;

import com.google.gson.annotations.SerializedName;

public class TabInfo <AddOn> {

    @SerializedName("type")
    public int type;

    @SerializedName("tab")
    public AddOn addOn;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AddOn getAddOn() {
        return addOn;
    }

    public void setAddOn(AddOn addOn) {
        this.addOn = addOn;
    }
}
