/*
 * Callbacks the teams presenter makes with its results: a team list loaded or failed, and members
 * loaded or failed for the group index given when that request was made.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTUser2;

public interface MSTPeopleModeTeamsView extends MvpView {
  void onGetTeamsDataSuccess(List<MSTChat> chatList);

  void onGetTeamFailed();

  void onGetUserInsideTeamSuccess(List<MSTUser2> mstUsers, int groupIndex);

  void onGetUserFailed(int groupIndex);
}
