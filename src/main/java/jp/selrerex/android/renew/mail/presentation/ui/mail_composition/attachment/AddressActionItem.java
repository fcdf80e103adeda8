package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment;

/**
 * One entry of the "get addresses from" action sheet: its label and the key that picks the action
 * (10 address book, 12 global address list, 14 contacts).
 */
public class AddressActionItem {
    private String displayName;
    private int key;
    private String description;

    public AddressActionItem(String displayName, int key) {
        this.displayName = displayName;
        this.key = key;
    }

    /**
     * An entry with no action key.
     */
    public AddressActionItem(String description, String displayName) {
        this.description = description;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }
}
