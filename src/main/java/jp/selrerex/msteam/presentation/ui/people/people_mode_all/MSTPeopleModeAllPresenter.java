/*
 * Loads the team's users through GetAllUserUseCase and reports the outcome to the attached
 * PeopleModeAllView. getUserData passes the use case's request to the base fetch together with a
 * listener. Results that arrive after the view has detached are dropped.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.msteam.domain.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.search.UserSearchResponse;

public class MSTPeopleModeAllPresenter extends MSTBaseApiPresenter<PeopleModeAllView> implements PeopleModeAllPresenterContract {

    @Inject
    GetAllUserUseCase getAllUserUseCase;

    @Inject
    public MSTPeopleModeAllPresenter(GetAllUserUseCase getAllUserUseCase) {
        this.getAllUserUseCase = getAllUserUseCase;
    }

    public void getUserData() {
        fetch(getAllUserUseCase.getUserOfTeam(), new RequestResultListener<UserSearchResponse>() {
            // Nothing is needed at the start, because the fragment turns on its own spinner before
            // calling getUserData.
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UserSearchResponse response) {
                // Checked on each callback because the response can arrive after the fragment has
                // gone.
                if (isViewAttached()) {
                    getView().onGetUserDataSuccess(response.getUserList());
                }
            }

            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    getView().onGetDataError();
                }
            }
        });
    }
}
