package jp.selrerex.android.renew.mail.presentation.ui.address_tree.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted when addresses were picked in the address tree, with the picked mail addresses.
 */
public class AddressListSelectedEvent {
    private final List<String> addressList;

    public AddressListSelectedEvent(List<String> addressList) {
        // A missing result counts as no address picked.
        this.addressList = addressList != null ? addressList : new ArrayList<String>();
    }

    public List<String> getAddressList() {
        return addressList;
    }
}
