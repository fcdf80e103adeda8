/*
 * Shows or updates an address that arrives wrapped in an Intent.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

public interface AddressPresenter {

    public void showAddress(Intent arg_addrIntent);

    public void updateAddress(Intent arg_addrIntent);

}
