/*
 * Callbacks the edit presenter drives: fillData shows a loaded record, the submit methods report
 * outcome strings, and onSaveAvatarSuccess follows a successful avatar upload.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import jp.selrerex.android.renew.addressbook.presentation.contact.ContactItemLists;
import jp.selrerex.android.renew.core.base.mvp.LoadingView;

public interface EditContactView extends LoadingView {
	void fillData(ContactItemLists data, String contactId);

	void onSubmitFailure(String r);

	void onSubmitSuccess(String r);

	void onSaveAvatarSuccess();
}
