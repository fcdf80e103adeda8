/*
 * Extends the shared detail presenter for address records with one extra request: fetching a
 * contact's avatar through AvatarUseCase. The base presenter receives the geocode, schedule and
 * available-function use cases. getInfoAvatar runs the avatar request through fetch and sends the
 * resulting String path to the attached view.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenter;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.renew.core.usecase.GeoCodeUseCase;
import jp.selrerex.common.data.address.AddressRecord;

public class DetailAddressPresenter extends BaseDetailPresenter<AddressRecord> implements DetailAddressPresenterContract {

    private AvatarUseCase mGetAvatarUseCase;

    @Inject
    public DetailAddressPresenter(GeoCodeUseCase geoCodeUseCase, ScheduleUseCase scheduleUseCase,
                                  AvatarUseCase getAvatarUseCase, AvailableFunctionUseCase availableFunctionUseCase) {
        // The base class takes the other three use cases; only the avatar use case is held here.
        super(geoCodeUseCase, scheduleUseCase, availableFunctionUseCase);
        this.mGetAvatarUseCase = getAvatarUseCase;
    }

    public void getInfoAvatar(String sessionId, int providerNo, String folderId, String contactIdList, String cacheDirPath) {
        // DetailAddressFragment passes the photo item's text value as contactIdList, and
        // cacheDirPath is forwarded unchanged to the use case.
        fetch(mGetAvatarUseCase.getAvatarInfo(sessionId, providerNo,
                folderId, contactIdList, cacheDirPath), new RequestResultListener<String>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached())
                            return;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(String photoFilePath) {
                        if (!isViewAttached())
                            return;
                        // The view receives the path before loading is hidden; each callback first
                        // returns early when the view is detached.
                        getView().onGetInfoAvatar(photoFilePath);
                        getView().hideLoading();
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        if (!isViewAttached())
                            return;
                        handleError(throwable);
                        getView().hideLoading();

                    }
                });
    }

}
