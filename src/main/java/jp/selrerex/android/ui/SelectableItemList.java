/*
 * Contract for a list of address records that reports all items and the selected subset, and that
 * accepts an address response through onDataRequest.
 */
package jp.selrerex.android.ui;

import java.util.List;

import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressResponse;

public interface SelectableItemList {
    List<AddressRecord> getItems();
    List<AddressRecord> selectedItems();
    void onDataRequest(AddressResponse clientObject);

}
