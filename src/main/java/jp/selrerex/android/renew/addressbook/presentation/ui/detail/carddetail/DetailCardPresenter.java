/*
 * Loads the full contact card for the detail screen. The fragment calls getDetailCard, which
 * passes the use case's request to the inherited fetch along with a listener. The listener shows
 * loading when the request starts. If the view is still attached, it then either reports the error
 * or delivers the converted card to onGetDetail. The other three use cases go to the base
 * presenter.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail;

import android.support.annotation.Nullable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.DetailCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailView;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.renew.core.usecase.GeoCodeUseCase;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;

public class DetailCardPresenter extends BaseDetailPresenter<ContactCard> implements DetailCardPresenterContract{
    /*=================================================
     * Ivarible
     ================================================= */
    private DetailCardUseCase detailCardUseCase;

    /*=================================================
     * Dependency Injection
     ================================================= */
    @Inject
    public DetailCardPresenter(GeoCodeUseCase geoCodeUseCase, ScheduleUseCase scheduleUseCase,
                               DetailCardUseCase detailCardUseCase, AvailableFunctionUseCase availableFunctionUseCase) {
        // The three shared use cases go to the base class; only the card use case is kept here.
        super(geoCodeUseCase, scheduleUseCase, availableFunctionUseCase);
        this.detailCardUseCase = detailCardUseCase;
    }

    /*=================================================
     * Ofter methods
     ================================================= */

    public void getDetailCard(String contactID, String sessionID,
                              int providerNo, String folderID,
                              FolderType folderType, int cardNo, @Nullable ContactCard card) {

        // card may be null. It is passed unchanged to the use case together with the lookup keys.
        fetch(detailCardUseCase.getDetailCard(
                contactID, sessionID, providerNo, folderID, folderType, cardNo, card),
                new RequestResultListener<ConvertedWrapper<ContactCardPage, ContactCard>>() {
            @Override
            public void onRequestError(Throwable throwable) {
                // A callback that arrives after the view has detached is dropped, so no view
                // method is called on a screen that is gone.
                if(!isViewAttached()) return;

                handleError(throwable);
            }

            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(ConvertedWrapper<ContactCardPage, ContactCard> cardPageConvertedWrapper) {

                if(!isViewAttached()) return;

                // A reply can arrive and still be a failure. The raw page is checked first and a
                // failed page goes to handleError; only a successful page has its converted card
                // shown.
                ContactCardPage page = cardPageConvertedWrapper.getOrigin();
                if (!isSuccess(page)) {
                    handleError(page);
                    return;
                }
                // Loading is hidden before the card is passed to onGetDetail.
                getView().hideLoading();
                ((BaseDetailView)getView()).onGetDetail(cardPageConvertedWrapper.getConverted());
            }
        });
    }
}
