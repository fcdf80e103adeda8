/*
 * Shows every team user in a searchable, pull-to-refresh list, and opens a profile or a
 * link-service dialog for a chosen user. Loading is lazy: the first time the people page or this
 * mode page becomes visible, callToGetData asks the presenter for users. The result comes back
 * through onGetUserDataSuccess or onGetDataError. Typing in the search box filters the adapter.
 * onViewReady must run first, since it creates the adapter and wires up the list.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.msteam.link.LinkServiceDialogFragment;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.people.visibility.PeoplePageVisibilityListener;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.adapter.ItemClickListener;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.adapter.UserAdapter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.MSTUser2;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;

public class MSTPeopleModeAllFragment extends MSTNewBaseFragment<PeopleModeAllView, PeopleModeAllPresenterContract> implements SwipeRefreshLayout.OnRefreshListener, TextWatcher, PeoplePageVisibilityListener, ItemClickListener, PeopleModeAllView {

    public static String TAG = "MSTPeopleModeAllFragment";

    @BindView(IdRes.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(IdRes.edt_search_people)
    EditText edtSearchPeople;
    @BindView(IdRes.recycler_view)
    RecyclerView recyclerView;
    @BindView(IdRes.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    private UserAdapter mstPeopleModeAllAdapter;
    /**
     * Shared with the adapter when it is created, and replaced by the loaded records after a
     * successful load.
     */
    private List<MSTUser2> userList = new ArrayList<>();
    private ImageLoader imageLoaderSpice;

    private MSTMainActivity activity;

    @Inject
    MSTPeopleModeAllPresenter presenter;
    /**
     * Set only on a successful load, so after an error the next visibility event tries again.
     */
    private boolean isDataLoaded;

    @Override
    protected Presenter initPresenter() {
        return presenter;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutIds.fragment_mst_people_mode_all;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        activity = (MSTMainActivity) getActivity();
        mstPeopleModeAllAdapter = new UserAdapter(userList, this);
        imageLoaderSpice = ImageLoader.getInstance(getActivity());
        mstPeopleModeAllAdapter.setImageLoaderSpice(imageLoaderSpice);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mstPeopleModeAllAdapter);
        edtSearchPeople.addTextChangedListener(this);
    }

    private void callToGetData() {
        presenter.getUserData();
        // Shows the spinner while the first request runs; either the success callback or the error
        // callback turns it off.
        refreshLayout.setRefreshing(true);
        // The refresh listener is registered only here, so pull-to-refresh does nothing until a
        // first load has been started.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void setPeoplePageVisible(boolean isVisible) {
        // Starts a load only when the page becomes visible and nothing has loaded yet, e.g.
        // visible with isDataLoaded false starts one, while hidden or already loaded does nothing.
        if (isVisible && !isDataLoaded) {
            callToGetData();
        }
    }

    @Override
    public void setModePageInPeoplePageVisible(boolean isVisible) {
        if (isVisible) {
            // The activity's mode and label are updated on every show, even when the data is
            // already loaded.
            setModeToShow();
            if (!isDataLoaded) {
                callToGetData();
            }
        }
    }

    private void setModeToShow() {
        activity.setDisplayMode("PEOPLE_MODE_ALL");
        activity.setTextPeopleMode(getString(StringRes2.all));
    }

    @Override
    public void onRefresh() {
        // Reloads without checking isDataLoaded; the swipe gesture has already put up the spinner.
        presenter.getUserData();
    }

    public static MSTPeopleModeAllFragment newInstance() {
        Bundle args = new Bundle();
        MSTPeopleModeAllFragment fragment = new MSTPeopleModeAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button shows only while the query is non-empty.
        ivClearSearch.setVisibility(StringUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
        // Filtering runs on every edit, and an empty query is passed too, e.g. after the clear
        // button empties the box.
        mstPeopleModeAllAdapter.getFilter().filter(s.toString());
    }

    @OnClick(IdRes.iv_clear_search)
    public void onClearButtonClick() {
        // Emptying the text triggers afterTextChanged, which hides this button and resets the
        // filter.
        edtSearchPeople.setText("");
    }

    @Override
    public void onClickItem(MSTUser2 user) {
        Intent i = new Intent(getActivity(), MSTUserProfileActivity.class);
        Bundle bundle = new Bundle();
        // MSTUser2 is passed whole under "MST_USER_KEY", so putSerializable needs it to be
        // Serializable.
        bundle.putSerializable("MST_USER_KEY", user);
        i.putExtras(bundle);
        startActivity(i);
    }

    @Override
    public void onClickMore(float y, MSTUser2 mstUser) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        LinkServiceDialogFragment newFragment = LinkServiceDialogFragment.newInstance(y, mstUser);
        // The dialog receives the tap's y position and the user, and is shown under the tag
        // "dialog".
        newFragment.show(ft, "dialog");
    }

    @Override
    public void onGetDataError() {
        // refreshLayout is null once the views have been unbound, so an error that arrives late is
        // ignored.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MSTMainActivity activity = (MSTMainActivity) getActivity();
        if (activity != null) {
            // Calls the activity's doCancel each time this fragment pauses, as long as the
            // fragment is still attached to an activity.
            activity.doCancel();
        }
    }

    @Override
    public void onGetUserDataSuccess(List<MSTUser2> records) {
        // A null refreshLayout means the views are unbound, so a late result is dropped and
        // isDataLoaded stays false.
        if (refreshLayout == null) {
            return;
        }
        this.userList = records;
        // The adapter takes the new list and redraws every row at once.
        mstPeopleModeAllAdapter.setUserList(records);
        mstPeopleModeAllAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        isDataLoaded = true;
        // Clearing the search box runs afterTextChanged with an empty query, so the new list is
        // shown unfiltered.
        edtSearchPeople.getText().clear();
    }
}
