package jp.selrerex.android.ui.fragment;

import android.content.Intent;

/**
 * Single callback; the chosen address arrives inside an Intent.
 */
public interface AddressSelectListener {
    /**
     * when select address, use this.
     * @param intent
     */
    public void selectAddress(Intent intent);
}
