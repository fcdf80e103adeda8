/*
 * Single callback receiving the address the user selected, wrapped in an Intent.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

public interface MailAddressSelectListener {

    void selectAddress(Intent arg_addrIntent);

}
