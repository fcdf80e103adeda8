/*
 * Presenter for the more screen that asks GetMoreApplicationUseCase for a channel's add-ons and
 * hands the result to the attached MoreView. Requests run through the inherited fetch, which
 * reports start, success or error to the given listener.
 */
package jp.selrerex.msteam.presentation.ui.more;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.msteam.domain.usecase.GetMoreApplicationUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.addon.AddOnListResponse;

public class MSTMorePresenter extends MSTBaseApiPresenter<MoreView> implements MoreFragmentPresenter {

    /**
     * Set by the constructor and again by field injection.
     */
    @Inject
    GetMoreApplicationUseCase moreApplicationUseCase;

    @Inject
    MSTMorePresenter(GetMoreApplicationUseCase moreApplicationUseCase) {
        this.moreApplicationUseCase = moreApplicationUseCase;
    }

    /**
     * id is the channel's chat id. Results are dropped when no view is attached, so a response
     * after the view detaches triggers no callback, and nothing is shown when a request starts.
     */
    public void getMoreApplicationData(int id) {
        fetch(moreApplicationUseCase.getMoreApplicationData(id), new RequestResultListener<AddOnListResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(AddOnListResponse addOnListResponse) {
                if (isViewAttached()) {
                    getView().onGetMoreApplicationDataSuccess(addOnListResponse.getAddOnList());
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onGetMoreApplicationDataFail();
                }
            }
        });
    }
}
