/*
 * Loads the members of a team for the mention picker and passes the user list, or a failure
 * signal, to the attached view. The request and a listener are handed to the inherited fetch
 * helper. Each callback checks that a view is still attached before touching it, so a response
 * that arrives after the view has gone is dropped.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.search.UserSearchResponse;

/**
 * Presenter class for select mention
 */

public class MSTSelectMentionPresenter extends MSTBaseApiPresenter<MSTSelectMentionView> implements MentionUserPresenter {

    @Inject
    GetUserOfTeamUseCase getUserOfTeamUseCase;
    @Inject
    public MSTSelectMentionPresenter(GetUserOfTeamUseCase getUserOfTeamUseCase) {
        this.getUserOfTeamUseCase = getUserOfTeamUseCase;
    }

    @Override

    public void getUser(int teamId) {
        // The listener's start hook does nothing, so only success and error ever reach the view.
        fetch(getUserOfTeamUseCase.getUserOfTeam(teamId), new RequestResultListener<UserSearchResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UserSearchResponse response) {
                if (isViewAttached()) {
                    getView().getUserSuccess(response.getUserList());

                }

            }

            @Override
            public void onRequestError(Throwable error) {
                if (isViewAttached()) {
                    getView().getUserError();

                }
            }
        });
    }
}
