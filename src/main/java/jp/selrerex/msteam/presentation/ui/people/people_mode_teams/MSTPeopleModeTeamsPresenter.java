/*
 * Loads teams and the members of each team for the teams view through the base class's fetch.
 * Results are forwarded to the view only while it is attached. The Disposable of each member
 * request is stored by team id, so the fragment can cancel that request when the group is
 * collapsed. Entries are not removed here, and a new request for the same team replaces the stored
 * one.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.search.ChatSearchResponse;
import jp.selrerex.msteam.repository.search.UserSearchResponse;

public class MSTPeopleModeTeamsPresenter extends
    MSTBaseApiPresenter<MSTPeopleModeTeamsView> implements MSTPeopleModeTeamsPresenterInterface {

  /**
   * Team id mapped to the most recent member request for that team.
   */
  private HashMap<Integer, Disposable> disposableHashMap;

  @Inject GetTeamsUseCase getTeamsUseCase;
  @Inject GetUserOfTeamUseCase getUserOfTeamUseCase;

  @Inject
  public MSTPeopleModeTeamsPresenter(GetTeamsUseCase getTeamsUseCase,
      GetUserOfTeamUseCase getUserOfTeamUseCase) {
    this.getTeamsUseCase = getTeamsUseCase;
    this.getUserOfTeamUseCase = getUserOfTeamUseCase;
    disposableHashMap = new HashMap<>();
  }

  public void getMyTeams() {
    fetch(getTeamsUseCase.getTeams(), new RequestResultListener<ChatSearchResponse>() {
      @Override
      public void onRequestStart() {
      }

      @Override
      public void onRequestSuccess(ChatSearchResponse data) {
        // Results for a view that has since detached are dropped.
        if (isViewAttached()) {
          getView().onGetTeamsDataSuccess(data.getChatList());
        }
      }

      @Override
      public void onRequestError(Throwable error) {
        if (isViewAttached()) {
          getView().onGetTeamFailed();
        }
      }
    });
  }

  /**
   * groupIndex is captured by the listener and returned unchanged, so the view fills the group
   * that the request was made from.
   */
  public void getUserInTeam(int teamId, int groupIndex) {
    Disposable disposable =
        fetch(getUserOfTeamUseCase.getUserOfTeam(teamId), new RequestResultListener<UserSearchResponse>() {
          @Override
          public void onRequestStart() {
          }

          @Override
          public void onRequestSuccess(UserSearchResponse data) {
            if (isViewAttached()) {
              getView().onGetUserInsideTeamSuccess(data.getUserList(), groupIndex);
            }
          }

          @Override
          public void onRequestError(Throwable error) {
            if (isViewAttached()) {
              getView().onGetUserFailed(groupIndex);
            }
          }
        });
    // put replaces any earlier Disposable for the same team, so only the latest request for that
    // team can be cancelled.
    disposableHashMap.put(teamId, disposable);
  }

  public void cancelGetUserApi(int teamId) {
    if (disposableHashMap.containsKey(teamId)) {
      final Disposable disposable = disposableHashMap.get(teamId);
      // A request that has already finished or been cancelled is skipped; its entry stays in the
      // map.
      if (disposable != null && !disposable.isDisposed()) {
        disposable.dispose();
      }
    }
  }
}
