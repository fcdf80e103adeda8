/*
 * Runs the contact detail screen's three server requests through the inherited fetch and forwards
 * each outcome to the attached DetailContactView: loading a contact's details, deleting contacts
 * and querying available functions. Each use case call builds a request that fetch runs with a
 * listener receiving start, success and error callbacks. Detail and delete requests set a busy
 * flag at start and clear it on success or error, and allowRequest reports false while either flag
 * is set.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.usecase.AddressDeleteUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.DetailAddressUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.service.ServiceListResponse;

public class DetailContactPresenter extends BaseApiPresenter<DetailContactView> implements DetailContactContract {

    private AddressDeleteUseCase mDeleteAddressUseCase;

    private DetailAddressUseCase mDetailAddressUseCase;

    private AvailableFunctionUseCase availableFunctionUseCase;

    /**
     * isRequestEdit covers getDetailFormAddress and isRequestDelete covers deleteContact;
     * getAvailableFunction sets neither. Both are package-private, so code in this package can
     * read or write them directly.
     */
    boolean isRequestEdit, isRequestDelete;

    @Inject
    public DetailContactPresenter(DetailAddressUseCase detailAddressUseCase, AddressDeleteUseCase deleteAddressUseCase, AvailableFunctionUseCase availableFunctionUseCase) {
        this.mDetailAddressUseCase = detailAddressUseCase;
        this.mDeleteAddressUseCase = deleteAddressUseCase;
        this.availableFunctionUseCase = availableFunctionUseCase;
    }

    @Override
    public void deleteContact(String sessionId, int providerNo, String folderId, String contactIdList) {
        fetch(mDeleteAddressUseCase.deleteAddress(sessionId, providerNo, folderId, contactIdList), new RequestResultListener<AddressResponse>() {
            @Override
            public void onRequestStart() {
                if (!isViewAttached())
                    return;
                // Set only when the view is attached; the loading indicator shown here is hidden
                // again on both success and error.
                isRequestDelete = true;
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(AddressResponse addressResponse) {
                if (!isViewAttached())
                    return;
                // The view update comes before hideLoading, and the flag is cleared last so that
                // allowRequest can return true again.
                getView().onDeleteContactSuccess();
                getView().hideLoading();
                isRequestDelete = false;
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached())
                    return;
                handleError(throwable);
                getView().hideLoading();
                isRequestDelete = false;
            }
        });
    }

    @Override
    public void getAvailableFunction(String sessionId, int providerNo) {
        fetch(availableFunctionUseCase.getAvailableFunction(sessionId, providerNo), new RequestResultListener<ServiceListResponse>() {
            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(ServiceListResponse serviceListResponse) {
                if (!isViewAttached())
                    return;
                // A delivered response can still report failure; isSuccess checks it, and such a
                // response goes to handleError instead of onGetAvailableFunctionSuccess.
                if (!isSuccess(serviceListResponse)) {
                    handleError(serviceListResponse);
                    return;
                }
                getView().hideLoading();
                getView().onGetAvailableFunctionSuccess(serviceListResponse);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached())
                    return;
                // The view is told of the failure before the generic error handling runs.
                getView().onGetAvailableFunctionError();
                handleError(throwable);
            }
        });
    }

    @Override
    public void getDetailFormAddress(String sessionId, int providerNo, String folderId, String contactIdList, boolean isForUpdate) {

        // The use case yields both the raw AddressResponse and its converted AddressRecord; the
        // raw origin decides success, and the converted record goes to the view.
        fetch(mDetailAddressUseCase.getDetailAddress(sessionId, providerNo, folderId, contactIdList), new RequestResultListener<ConvertedWrapper<AddressResponse, AddressRecord>>() {
            @Override
            public void onRequestStart() {
                if (!isViewAttached())
                    return;
                isRequestEdit = true;
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(ConvertedWrapper<AddressResponse, AddressRecord> wrapper) {
                if (!isViewAttached())
                    return;
                // A failed origin still hides loading and clears the edit flag before returning,
                // the same as the error path.
                if (!isSuccess(wrapper.getOrigin())) {
                    handleError(wrapper.getOrigin());
                    getView().hideLoading();
                    isRequestEdit = false;
                    return;
                }
                AddressRecord data = wrapper.getConverted();
                // isForUpdate picks the destination: true refreshes the shown contact via
                // onUpdateContactInfo, and false opens the edit screen with the record.
                if (isForUpdate)
                    getView().onUpdateContactInfo(data);
                else
                    getView().onOpenEditScreen(data);
                getView().hideLoading();
                isRequestEdit = false;
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached())
                    return;
                handleError(throwable);
                getView().hideLoading();
                isRequestEdit = false;
            }
        });
    }

    @Override
    public boolean allowRequest() {
        // True only when neither a delete nor a detail load is in progress. For example, once
        // deleteContact's start sets isRequestDelete, this returns false until that request
        // succeeds or fails.
        return !(isRequestDelete || isRequestEdit);
    }

}
