package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import java.io.Serializable;

import jp.selrerex.android.ui.util.ActionCode;

/**
 * Address list of a personal or shared MSS holder. The list read before the screen opened
 * (global "AddressListResponse") is shown; otherwise it is requested for the holder.
 */
public class PersonalAddressListFragment extends MssListFragment {

	@Override
	public int getFragmentId() {
		return ActionCode.FRAGMENT_PERSONAL_ADDRESS_LIST;
	}

	public void setMailAddressSelector(final AddressChooser chooser) {
		setMailAddressSelectorInterface(new MailAddressSelectListener() {
			@Override
			public void selectAddress(Intent intent) {
				chooser.selectAddress(intent);
			}
		});
	}

	public void setPersonalAddressListInterface(final AddressPresenter presenter) {
		setAddressListInterface(new AddressDisplayListener() {
			@Override
			public void showAddress(Intent intent) {
				presenter.showAddress(intent);
			}

			@Override
			public void updateAddress(Intent intent) {
				presenter.updateAddress(intent);
			}
		});
	}

	public void onRestoreInstance(Object selection) {
		onRestoreInstance((Serializable) selection);
	}
}
