package jp.selrerex.android.ui.fragment;

import android.content.Intent;

/**
 * Same shape as MailAddressSelectListener: the chosen address arrives as an Intent.
 */
public interface AddressChooser {

    public void selectAddress(Intent arg_addrIntent);

}
