/*
 * Receiver for an address passed as an Intent, either to show or update it.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

public interface AddressDisplayListener {

    void showAddress(Intent arg_addrIntent);
    void updateAddress(Intent arg_addrIntent);

}
