/*
 * Callbacks the teams presenter uses to report results; the two channel callbacks carry the team
 * position the request started with, which the fragment uses as the group index.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.msteam.model.Channel;
import jp.selrerex.msteam.repository.MSTChat;

public interface MSTTeamsView extends MvpView {

  /**
   * Teamsを取得成功
   *
   * @param channels MSTChat
   */
  void onGetTeamsDataSuccess(List<MSTChat> channels);

  /**
   * Teamsの取得失敗
   */
  void onGetTeamsDataFailure();

  /**
   * Teamの中にchannelを取得を失敗したら呼ばれる
   */
  void onGetChannelInsideTeamFail(int teamPosition);

  /**
   * Teamの中にChannelを取得に成功したら呼ばれる
   *
   * @param channels チーム内のチャンネル
   */
  void onGetChannelInsideTeamSuccess(List<Channel> channels, int teamPosition);
}
