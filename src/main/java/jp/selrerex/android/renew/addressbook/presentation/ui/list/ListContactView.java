/*
 * Lists the callbacks a presenter uses to drive the contact list screen: rename success or
 * failure, opening the add screen with a record, offering filter and sort options, alerts, a
 * progress dialog, and the outcome of import or export.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.android.renew.addressbook.model.FilterSortType;
import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.address.AddressRecord;

public interface ListContactView extends LoadingView {
    void onChangeNewGroupName(String newGroupName);
    void onChangeNewGroupFail(String message);
    void onOpenAddScreen(AddressRecord addressRecord);
    /**
     * FilterSortDialog treats listTitle's size as the number of option groups.
     */
    void onChooseFilterSortOption(List<Integer> listIcon,
                                  List<String> listTitle,
                                  LinkedHashMap<String, List<FilterSortType>> mapOption);

    void showAlert(String title, String message);

    void showProgressDialog();
    void hideProgressDialog();
    void onGetImportAddressesSuccess();
    /**
     * isExport tells the view which of the two operations failed.
     */
    void showImportExportError(boolean isExport);

}
