/*
 * Operations the edit-contact view calls on its presenter: load a record, read and write option
 * selections, set an optional avatar path, submit or cancel the edit, and fetch the edited record
 * back.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import android.support.annotation.Nullable;

import java.util.ArrayList;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.common.data.address.AddressRecord;

public interface EditContactPresenterContract extends Presenter<EditContactView> {
	void initData(AddressRecord addressHolderReceived);

	void updateSelection(ArrayList<NameValueEntry> contactSelection, String id);
	AddressRecord getUpdatedAddressHolder();
	void submitEditContact(String sessionId, int providerNo, String folderId);

	/**
	 * In EditContactPresenter, passing null means no avatar upload follows a successful submit.
	 */
	void setImageNameUpload(@Nullable String mCurrentPhotoPath);

	void cancelSubmit();

	ArrayList<NameValueEntry> prepareSelectData(String id);
}
