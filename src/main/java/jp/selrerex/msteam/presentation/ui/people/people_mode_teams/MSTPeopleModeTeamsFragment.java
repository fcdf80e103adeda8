/*
 * Shows the user's teams as an expandable list whose children are team members, loaded lazily.
 * Teams are requested through the presenter the first time this mode page becomes visible, and
 * again on pull-to-refresh. A successful load replaces the groups, collapses them all and sets
 * isDataLoaded, so later visibility changes do not reload. Expanding a team whose members are not
 * loaded requests them and shows a progress bar, and collapsing a team cancels its pending
 * request. Results come back through the MSTPeopleModeTeamsView callbacks, which update the
 * adapter and hide the progress bar.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.msteam.link.LinkServiceDialogFragment;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.people.visibility.PeoplePageVisibilityListener;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.adapter.OnItemClickListener;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.adapter.TeamExpandableListAdapter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTUser2;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.resources.R;

public class MSTPeopleModeTeamsFragment extends MSTNewBaseFragment<MSTPeopleModeTeamsView, MSTPeopleModeTeamsPresenterInterface> implements
        SwipeRefreshLayout.OnRefreshListener, PeoplePageVisibilityListener,
        OnItemClickListener, MSTPeopleModeTeamsView {
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;
  @BindView(R.id.expandable_list_view) ExpandableListView expandableListView;
  @Inject MSTPeopleModeTeamsPresenter presenter;
  protected RequestExecutor spiceManager;
  TeamExpandableListAdapter adapter;
  public static String TAG = "MSTPeopleModeTeamsFragment";
  /**
   * Becomes true only after a successful team load; a failed load leaves it false, so the next
   * time the page is shown it tries again.
   */
  private boolean isDataLoaded;

  /**
   * The refresh listener is registered here rather than in onViewReady, so pull-to-refresh only
   * works once the page has been shown.
   */
  private void initDataWhenShow() {
    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setRefreshing(true);
    presenter.getMyTeams();
  }

  /**
   * Maps the group position to its chat id, because the presenter keys pending member requests by
   * team id.
   */
  final void cancelGetUserApiIfNeeded(int groupPosition) {
    MSTChat groupList = (MSTChat) adapter.getGroup(groupPosition);
    presenter.cancelGetUserApi(groupList.getChatId());
  }

  final void doGetUserInsideSpecificTeam(MSTChat team, int groupPosition) {
    // groupPosition travels with the request so that the result callback knows which group to
    // fill.
    presenter.getUserInTeam(team.getChatId(), groupPosition);
  }

  @Override
  public void setPeoplePageVisible(boolean isVisibleToUser) {

  }

  /**
   * set mode people to this page
   */
  private void setModeToShow() {
    ((MSTMainActivity) getActivity()).setDisplayMode("PEOPLE_MODE_TEAMS");
    ((MSTMainActivity) getActivity()).setTextPeopleMode(getString(R.string.teams));
  }

  /**
   * Shows this mode and loads the teams the first time it becomes visible
   *
   * @param isVisibleToUser : is visible to user or not
   */
  @Override
  public void setModePageInPeoplePageVisible(boolean isVisibleToUser) {
    // Only becoming visible has an effect; being hidden changes nothing.
    if (isVisibleToUser) {
      setModeToShow();
      if (!isDataLoaded) {
        initDataWhenShow();
      }
    }
  }

  @Override
  public void itemClick(int groupPosition, int childPosition) {
    // The child at this position is the member that was tapped; the whole user object is passed to
    // the profile screen as a Serializable under "MST_USER_KEY".
    MSTUser2 user = (MSTUser2) adapter.getChild(groupPosition, childPosition);
    Intent intent = new Intent(getActivity(), MSTUserProfileActivity.class);
    Bundle b = new Bundle();
    b.putSerializable("MST_USER_KEY", user);
    intent.putExtras(b);
    startActivity(intent);
  }

  @Override
  public void moreClick(long chatId, MSTUser2 user) {
    FragmentTransaction fm = getFragmentManager().beginTransaction();
    LinkServiceDialogFragment.newInstance(chatId, user).show(fm, "dialog");
  }

  @Override
  public void onRefresh() {
    presenter.getMyTeams();
  }

  @Override
  public void onPause() {
    super.onPause();
    // getActivity() is null once the fragment is detached, so the cancel call is skipped in that
    // case.
    if (getActivity() != null) {
      ((MSTMainActivity) getActivity()).doCancel();
    }
  }

  @Override
  protected void onViewReady(Bundle savedInstanceState) {
    // The adapter starts with no groups; they arrive through onGetTeamsDataSuccess.
    adapter = new TeamExpandableListAdapter(this.getContext(), new ArrayList<>(),
        ImageLoader.getInstance(getActivity()), this);
    expandableListView.setAdapter(adapter);
    expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

      @Override
      public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The check runs before the list toggles, so a group that is expanded now is being
        // collapsed by this click.
        if (parent.isGroupExpanded(groupPosition)) {
          cancelGetUserApiIfNeeded(groupPosition);
        } else {
          MSTChat team = (MSTChat) adapter.getGroup(groupPosition);
          // Teams whose members are already loaded expand without a new request or a progress bar.
          if (!team.isLoadded()) {
            doGetUserInsideSpecificTeam(team, groupPosition);
            if (getMSTBaseActivity() != null) {
              getMSTBaseActivity().showProgressBarFragment();
            }
          }
        }
        // Returning false leaves the default expand or collapse to ExpandableListView.
        return false;
      }
    });
  }

  @Override
  protected Presenter initPresenter() {
    return presenter;
  }

  public static MSTPeopleModeTeamsFragment newInstance() {
    Bundle args = new Bundle();
    MSTPeopleModeTeamsFragment fragment = new MSTPeopleModeTeamsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onGetTeamsDataSuccess(List<MSTChat> chatList) {
    // The bound views are null after unbinding, so a response that arrives late is dropped and
    // isDataLoaded stays unchanged.
    if (swipeRefresh == null || expandableListView == null) {
      return;
    }
    adapter.setGroupList(chatList);
    adapter.notifyDataSetChanged();
    swipeRefresh.setRefreshing(false);
    // Every group is collapsed after new data arrives, so no group stays open over a list that was
    // replaced.
    for (int i = 0; i < adapter.getGroupCount(); i++) {
      expandableListView.collapseGroup(i);
    }
    isDataLoaded = true;
  }

  @Override
  public void onGetTeamFailed() {
    if (swipeRefresh != null) {
      swipeRefresh.setRefreshing(false);
    }
  }

  @Override
  protected int getResourceLayout() {
    return R.layout.fragment_mst_people_mode_teams;
  }

  @Override
  public void onGetUserInsideTeamSuccess(List<MSTUser2> userList, int groupIndex) {
    adapter.addChildForSpecificTeam(groupIndex, userList);
    adapter.notifyDataSetChanged();
    if (getMSTBaseActivity() != null){
      getMSTBaseActivity().hideProgressBarFragment();
    }
  }

  @Override
  public void onGetUserFailed(int groupIndex) {
    if (adapter != null && expandableListView != null) {
      // Collapses the group whose member load failed so it is not left open and empty; the
      // progress bar is hidden whether or not the views are still there.
      expandableListView.collapseGroup(groupIndex);
    }
    if (getMSTBaseActivity() != null) {
      getMSTBaseActivity().hideProgressBarFragment();
    }
  }
}
