/*
 * Loads one user's profile for the view. getUser passes the use case's request to the inherited
 * fetch and sends the result to the view's callbacks. Both callbacks return early when no view is
 * attached, so a result that arrives after the view detaches is dropped.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.msteam.domain.usecase.GetProfileUserUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.search.UserSearchResponse;

public class MSTUserProfilePresenter extends MSTBaseApiPresenter<UserProfileView> implements UserProfilePresenterContract {
    @Inject
    GetProfileUserUseCase getProfileUserUseCase;

    @Inject
    public MSTUserProfilePresenter(GetProfileUserUseCase getProfileUserUseCase) {
        this.getProfileUserUseCase = getProfileUserUseCase;
    }

    @Override
    public void getUser(int chatId, String idUser) {
        // The first argument to getProfileUser is fixed at 1 for every call.
        fetch(getProfileUserUseCase.getProfileUser(1, chatId, idUser), new RequestResultListener<UserSearchResponse>() {
            // Nothing happens at start, because the activity already shows its spinner before
            // calling getUser.
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached())
                    return;
                getView().getUserError();
            }

            @Override
            public void onRequestSuccess(UserSearchResponse response) {
                if (!isViewAttached())
                    return;

                getView().getUserSuccess(response.getUserList());
            }
        });
    }

}
