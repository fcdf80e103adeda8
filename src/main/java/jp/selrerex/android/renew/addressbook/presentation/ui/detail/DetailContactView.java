/*
 * Callbacks a contact detail screen receives: loading state from LoadingView, plus the results of
 * updating, opening for edit, deleting and querying available functions.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.service.ServiceListResponse;

public interface DetailContactView extends LoadingView {

    void onUpdateContactInfo(AddressRecord item);

    void onOpenEditScreen(AddressRecord item);

    void onDeleteContactSuccess();

    void onGetAvailableFunctionSuccess(ServiceListResponse response);

    void onGetAvailableFunctionError();
}
