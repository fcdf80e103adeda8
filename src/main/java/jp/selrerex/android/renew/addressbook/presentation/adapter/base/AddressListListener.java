package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

/**
 * Called when the more-option button of a contact row is tapped, with the button's Y position in
 * the window and the contact of that row.
 */
public interface AddressListListener<T> {
    void calculateAndShowFab(float positionY, T item);
}
