/*
 * Shows teams as the groups of an expandable list, with each team's channels as its children,
 * loaded only when the group is expanded. onViewReady builds the adapter over groupList, wires the
 * click listeners and asks the presenter for the teams, and pull-to-refresh repeats that request.
 * Expanding a group whose MSTChat is not isLoadded requests that team's channels by chat id and
 * group position and shows the host activity's progress bar. Collapsing a group asks the presenter
 * to cancel that team's request. The presenter answers through the MSTTeamsView callbacks below,
 * which refill groupList, add children to one group or collapse it, and hide the progress bar.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.msteam.model.Channel;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.custom.TeamListAdapter;
import jp.selrerex.msteam.presentation.ui.main.a.PageVisibleListener;
import jp.selrerex.msteam.repository.MSTChat;

import android.content.Intent;

public class MSTTeamsFragment extends MSTNewBaseFragment<MSTTeamsView, MSTTeamsPresenterContract>
    implements SwipeRefreshLayout.OnRefreshListener, PageVisibleListener, MSTTeamsView {

  public static final String TAG = "MSTTeamsFragment";
  @Inject RequestExecutor spiceManager;
  @Inject MSTTeamsPresenter mstTeamsPresenter;
  @BindView(IdRes.swipe_refresh) SwipeRefreshLayout swipeRefresh;
  @BindView(IdRes.expandable_list_view) ExpandableListView expandableListView;
  TeamListAdapter adapter;
  List<MSTChat> groupList;

  public static MSTTeamsFragment newInstance() {
    Bundle args = new Bundle();
    MSTTeamsFragment fragment = new MSTTeamsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected Presenter initPresenter() {
    return mstTeamsPresenter;
  }

  @Override protected void onViewReady(Bundle savedInstanceState) {
    // The adapter is given groupList, and the child click listener also reads groupList, so later
    // updates refill this same list in place rather than assigning a new one.
    groupList = new ArrayList<>();
    adapter = new TeamListAdapter(getContext(), groupList, spiceManager);
    expandableListView.setAdapter(adapter);

    expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
          int childPosition, long id) {
        // The child comes from the adapter but the group name comes from groupList at the same
        // groupPosition, so both must keep the same group order.
        Channel channel = (Channel) adapter.getChild(groupPosition, childPosition);
        String chatName = groupList.get(groupPosition).getChatName();
        Intent intent = new Intent(getActivity(), MSTChatActivity.class);
        intent.putExtra("MST_CHANNEL", channel);
        intent.putExtra("MST_GROUP_NAME", chatName);
        getActivity().startActivity(intent);
        // Returning false reports the click as not handled to the ExpandableListView.
        return false;
      }
    });
    expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
          long id) {
        // A click on an expanded group is about to collapse it, so any pending channel request for
        // that team is cancelled. A click on a collapsed group fetches channels only when
        // isLoadded is false; otherwise it just expands with the children already held.
        if (parent.isGroupExpanded(groupPosition)) {
          cancelGetChannelApiIfNeeded(groupPosition);
        } else if (!((MSTChat) adapter.getGroup(groupPosition)).isLoadded()) {
          doGetTeamInsideSpecificTeam((MSTChat) adapter.getGroup(groupPosition), groupPosition);
          if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().showProgressBarFragment();
          }
        }
        // Returning false lets the ExpandableListView run its default expand or collapse after
        // this handler.
        return false;
      }
    });

    mstTeamsPresenter.getTeamsData();

    swipeRefresh.setOnRefreshListener(this);
    // The spinner is shown for the first load started above, and is turned off by either
    // onGetTeamsDataSuccess or onGetTeamsDataFailure.
    swipeRefresh.setRefreshing(true);
  }

  @Override protected int getResourceLayout() {
    return LayoutIds.fragment_mst_teams;
  }

  @Override public void onRefresh() {
    mstTeamsPresenter.getTeamsData();
  }

  @Override public void setPageVisible(boolean isPageVisible) {

  }

  /**
   * Replaces every group with the new teams, stops the spinner and collapses all groups, so after
   * a refresh every team starts collapsed and opening one goes through the group click listener
   * again.
   */
  @Override public void onGetTeamsDataSuccess(List<MSTChat> channels) {
    groupList.clear();
    groupList.addAll(channels);
    adapter.notifyDataSetChanged();
    // The null checks cover a callback that arrives after unbind, which sets swipeRefresh and
    // expandableListView to null.
    if (swipeRefresh != null) {
      swipeRefresh.setRefreshing(false);
    }
    if (expandableListView != null) {
      for (int i = 0, len = adapter.getGroupCount(); i < len; i++) {
        // 全て開いてるグループは閉じる
        expandableListView.collapseGroup(i);
      }
    }
  }

  /**
   * Collapses the team whose channel request failed and hides the progress bar that the group
   * click listener showed.
   */
  @Override public void onGetChannelInsideTeamFail(int teamPosition) {
    if (adapter != null) {
      if (expandableListView != null) {
        expandableListView.collapseGroup(teamPosition);
      }
    }
    if (getMSTBaseActivity() != null) {
      getMSTBaseActivity().hideProgressBarFragment();
    }
  }

  @Override public void onGetTeamsDataFailure() {
    if (swipeRefresh != null) {
      swipeRefresh.setRefreshing(false);
    }
  }

  /**
   * teamPosition is the group index captured when the request started, and the adapter places the
   * channels under that index.
   */
  @Override public void onGetChannelInsideTeamSuccess(List<Channel> channels, int teamPosition) {
    adapter.addChildForSpecificTeam(teamPosition, channels);
    adapter.notifyDataSetChanged();
    if (getMSTBaseActivity() != null) {
      getMSTBaseActivity().hideProgressBarFragment();
    }
  }

  /**
   * 指定位置のチームのChannel取得処理をキャンセルする
   */
  final void cancelGetChannelApiIfNeeded(int teamPosition) {
    // The chat id is the key the presenter stored the request under; cancelling does nothing if no
    // live request exists for that id.
    MSTChat mstChat = (MSTChat) adapter.getGroup(teamPosition);
    mstTeamsPresenter.cancelGetChannelApi(mstChat.getChatId());
  }

  final void doGetTeamInsideSpecificTeam(MSTChat parent, int teamPosition) {
    // The position travels with the request so the success or failure callback can find the right
    // group.
    mstTeamsPresenter.getChannelInsideTeam(parent.getChatId(), teamPosition);
  }
}
