/*
 * Turns actions on the contact list screen into server requests or device-contact operations and
 * reports each outcome to the attached view. Server calls go through the inherited fetch with a
 * RequestResultListener; device work goes through ContactSyncManager callbacks. In both cases a
 * progress dialog is shown on start and hidden once a result or error arrives. Each callback that
 * touches the view first checks isViewAttached, so a result that arrives after the view has gone
 * is dropped. Importing takes two steps: importAddresses reads the device contacts as JSON, and
 * only a successful, non-empty read is handed to sendImport for upload.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import android.accounts.Account;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.FilterSortType;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.usecase.ChangeFolderNameUseCase;
import jp.selrerex.android.renew.addressbook.usecase.DetailAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImportAddressUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.async.ContactResult;
import jp.selrerex.common.async.ContactSyncManager;
import jp.selrerex.common.async.QueryCallback;
import jp.selrerex.common.async.SyncCallback;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.util.StringUtils;

/**
 * Presenter of the contact list screen: the blank form for a new contact, the folder rename, the
 * import of the device contacts into the folder and the export of the list to a device group.
 */
public class ListContactPresenter extends BaseApiPresenter<ListContactView>
        implements ListContactPresenterContract {

    private final ChangeFolderNameUseCase mFolderNameUseCase;
    private final DetailAddressUseCase mDetailAddressUseCase;
    private final ImportAddressUseCase mImportAddressUseCase;

    @Inject
    public ListContactPresenter(ChangeFolderNameUseCase changeFolderNameUseCase,
                                DetailAddressUseCase detailAddressUseCase,
                                ImportAddressUseCase importAddressUseCase) {
        this.mFolderNameUseCase = changeFolderNameUseCase;
        this.mDetailAddressUseCase = detailAddressUseCase;
        this.mImportAddressUseCase = importAddressUseCase;
    }

    /**
     * Asks the server for the empty entry of the folder (no address id) and opens the edit screen
     * with it.
     */
    @Override
    public void getNewInfoContact(String sessionId, int providerNo, String folderId) {
        // The null last argument is the address id, so the server is asked for the folder's blank
        // entry. The add screen opens only when isSuccess holds for the origin response, so a
        // refused response never opens it with the converted record.
        fetch(mDetailAddressUseCase.getDetailAddress(sessionId, providerNo, folderId, null),
                new RequestResultListener<ConvertedWrapper<AddressResponse, AddressRecord>>() {
                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showProgressDialog();
                        }
                    }

                    @Override
                    public void onRequestSuccess(ConvertedWrapper<AddressResponse, AddressRecord> result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The dialog is hidden before the success check, so it closes on both the
                        // failure path and the success path.
                        getView().hideProgressDialog();
                        if (!isSuccess(result.getOrigin())) {
                            // A refused response goes to the inherited handleError as a response,
                            // not as a throwable.
                            handleError(result.getOrigin());
                            return;
                        }
                        getView().onOpenAddScreen(result.getConverted());
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgressDialog();
                        handleError(e);
                    }
                });
    }

    @Override
    public void changeFolderName(String sessionId, int providerNo, String folderId, final String newFolderName) {
        // A name that StringUtils.isEmpty rejects is reported as a failure without any request.
        // The view receives the rejected value itself.
        if (StringUtils.isEmpty(newFolderName)) {
            if (isViewAttached()) {
                getView().onChangeNewGroupFail(newFolderName);
            }
            return;
        }
        fetch(mFolderNameUseCase.changeFolderName(sessionId, providerNo, folderId, newFolderName),
                new RequestResultListener<AddressResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showProgressDialog();
                        }
                    }

                    @Override
                    public void onRequestSuccess(AddressResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgressDialog();
                        // On success the view gets the name that was sent. On a refusal it gets
                        // the server's response text, so onChangeNewGroupFail receives a name on
                        // the empty-input and transport-error paths and a server message here.
                        if (isSuccess(response)) {
                            getView().onChangeNewGroupName(newFolderName);
                        } else {
                            getView().onChangeNewGroupFail(response.getText());
                        }
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgressDialog();
                        // A transport error goes through handleError and also tells the view that
                        // the rename failed, passing the attempted name.
                        handleError(e);
                        getView().onChangeNewGroupFail(newFolderName);
                    }
                });
    }

    /**
     * Writes the listed addresses into a group of the device contacts.
     */
    @Override
    public void exportAddresses(Account account, String groupName, List<AddressRecord> addresses, Context context) {
        // The insert and delete progress callbacks do nothing, so the dialog shown in start stays
        // up until complete.
        ContactSyncManager.sync(context, account, groupName, addresses, new SyncCallback() {
            @Override
            public void start() {
                if (isViewAttached()) {
                    getView().showProgressDialog();
                }
            }

            @Override
            public void progressDelete(int count, int cursor) {
            }

            @Override
            public void progressInsert(int count, int cursor) {
            }

            @Override
            public void complete(ContactResult result) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideProgressDialog();
                // result.result picks the outcome: true shows the export-done alert built from
                // string resources, false calls showImportExportError with true. The import path
                // passes false to the same method.
                if (result.result) {
                    getView().showAlert(ResourceHelper.getString(StringRes2.Contact_Export_Operation_Done_Title),
                            ResourceHelper.getString(StringRes2.Contact_Export_Operation_Done_Message));
                } else {
                    getView().showImportExportError(true);
                }
            }
        });
    }

    /**
     * Reads the device contacts and sends them to the server as one import.
     */
    @Override
    public void importAddresses(final String sessionId, final int providerNo, Context context) {
        // The read runs on the device contacts; complete receives them as result.json.
        ContactSyncManager.fetch(context, new QueryCallback() {
            @Override
            public void start() {
                if (isViewAttached()) {
                    getView().showProgressDialog();
                }
            }

            @Override
            public void complete(ContactResult result) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideProgressDialog();
                // A failed read ends here with showImportExportError(false), and nothing is sent
                // to the server.
                if (!result.result) {
                    getView().showImportExportError(false);
                    return;
                }
                // A read with no contacts is reported as no data instead of an empty import.
                if (StringUtils.isEmpty(result.json)) {
                    getView().showAlert(ResourceHelper.getString(StringRes2.Contact_Operation_Error_Title),
                            ResourceHelper.getString(StringRes2.Contact_Operation_NoData_Error_Message));
                    return;
                }
                // The dialog was hidden a few lines above; sendImport's onRequestStart shows it
                // again for the upload, so the read and the upload each have their own dialog.
                sendImport(sessionId, providerNo, result.json);
            }
        });
    }

    /**
     * Uploads the JSON exactly as the device read produced it. A refused response goes to
     * handleError; only isSuccess leads to onGetImportAddressesSuccess.
     */
    final void sendImport(String sessionId, int providerNo, String json) {
        fetch(mImportAddressUseCase.getImportAddresses(sessionId, providerNo, json),
                new RequestResultListener<AddressResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showProgressDialog();
                        }
                    }

                    @Override
                    public void onRequestSuccess(AddressResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgressDialog();
                        if (isSuccess(response)) {
                            getView().onGetImportAddressesSuccess();
                        } else {
                            handleError(response);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgressDialog();
                        handleError(e);
                    }
                });
    }

    /**
     * Sort options always; the presence filters only for a company folder.
     */
    @Override
    public void showAllOptionFilterSort(boolean isCompany) {
        if (!isViewAttached()) {
            return;
        }
        // The icon list is always passed empty. Each title and its options key use the same enum
        // name, and the LinkedHashMap keeps insertion order, so titles and map entries line up.
        List<Integer> icons = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        LinkedHashMap<String, List<FilterSortType>> options = new LinkedHashMap<>();
        titles.add(FilterSortType.SORT_TITLE.name());
        options.put(FilterSortType.SORT_TITLE.name(), Arrays.asList(FilterSortType.SORT_BY_NAME,
                FilterSortType.SORT_BY_COMPANY, FilterSortType.SORT_BY_DEPARTMENT));
        // Example: isCompany false gives one title with three sort types; true adds a second title
        // with the online, offline and favourite filters, six types in all.
        if (isCompany) {
            titles.add(FilterSortType.FILTER_TITLE.name());
            options.put(FilterSortType.FILTER_TITLE.name(), Arrays.asList(FilterSortType.FILTER_BY_USER_ONLINE,
                    FilterSortType.FILTER_BY_USER_OFFLINE, FilterSortType.FILTER_BY_FAVOURITE));
        }
        getView().onChooseFilterSortOption(icons, titles, options);
    }
}
