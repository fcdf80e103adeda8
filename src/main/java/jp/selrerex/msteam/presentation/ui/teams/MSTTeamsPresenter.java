/*
 * Runs the two requests behind the teams screen and reports their results to the attached
 * MSTTeamsView. getTeamsData fetches the list of teams. getChannelInsideTeam fetches one team's
 * channels and keeps the returned Disposable under the chat id, so cancelGetChannelApi can dispose
 * it later. Results reach the view only while one is attached; if none is attached, the response
 * has no effect.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.msteam.domain.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.channel.ChannelSearchResponse;
import jp.selrerex.msteam.repository.search.ChatSearchResponse;

public class MSTTeamsPresenter extends MSTBaseApiPresenter<MSTTeamsView> implements MSTTeamsPresenterContract {

  @Inject GetTeamsUseCase getTeamsUseCase;
  @Inject GetChannelOfTeamUseCase getChannelOfTeamUseCase;
  /**
   * Maps each chat id to the Disposable of that team's latest channel request; put replaces any
   * earlier entry for the same id.
   */
  private HashMap<Integer, Disposable> disposableHashMap = new HashMap<Integer, Disposable>();

  @Inject public MSTTeamsPresenter(GetTeamsUseCase getTeamsUseCase, GetChannelOfTeamUseCase getChannelOfTeamUseCase) {
    this.getTeamsUseCase = getTeamsUseCase;
    this.getChannelOfTeamUseCase = getChannelOfTeamUseCase;
  }

  public void getTeamsData() {
    fetch(getTeamsUseCase.getTeams(), new RequestResultListener<ChatSearchResponse>() {
      @Override public void onRequestStart() {

      }

      @Override public void onRequestError(Throwable e) {
        if (isViewAttached()) {
          getView().onGetTeamsDataFailure();
        }
      }

      @Override public void onRequestSuccess(ChatSearchResponse data) {
        if (isViewAttached()) {
          getView().onGetTeamsDataSuccess(data.getChatList());
        }
      }
    });
  }

  public void cancelGetChannelApi(int chatId) {
    // Does nothing when no request was recorded for chatId or when the recorded one is already
    // disposed.
    if (disposableHashMap.containsKey(chatId)) {
      Disposable channelOfTeamDisposable = disposableHashMap.get(chatId);
      if (channelOfTeamDisposable != null && !channelOfTeamDisposable.isDisposed()) {
        disposableHashMap.get(chatId).dispose();
      }
    }
  }

  public void getChannelInsideTeam(int chatId, final int position) {
    Disposable disposable = fetch(getChannelOfTeamUseCase.getTeams(chatId), new RequestResultListener<ChannelSearchResponse>() {
      @Override public void onRequestStart() {
      }

      @Override public void onRequestError(Throwable e) {
        if (isViewAttached()) {
          getView().onGetChannelInsideTeamFail(position);
        }
      }

      @Override public void onRequestSuccess(ChannelSearchResponse data) {
        if (isViewAttached()) {
          getView().onGetChannelInsideTeamSuccess(data.getChannelsList(), position);
        }
      }
    });
    // The entry is stored after fetch returns, keyed by chatId rather than by position, matching
    // the lookup the fragment's cancel path uses.
    disposableHashMap.put(chatId, disposable);
  }
}
