/*
 * Operations the contact detail screen asks of its presenter: load a contact, delete contacts and
 * query available functions, with results sent to a DetailContactView.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface DetailContactContract extends Presenter<DetailContactView> {
    void getDetailFormAddress(String sessionId, int providerNo, String folderId, String contactIdList, boolean isForUpdate);

    void deleteContact(String sessionId, int providerNo, String folderId, String contactIdList);

    void getAvailableFunction(String sessionId, int providerNo);

    boolean allowRequest();
}
