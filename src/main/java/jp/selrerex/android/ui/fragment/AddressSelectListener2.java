package jp.selrerex.android.ui.fragment;

import android.content.Intent;

/**
 * Receives the chosen address wrapped in an Intent.
 */
public interface AddressSelectListener2 {

    void selectAddress(Intent arg_addrIntent);

}
