/*
 * Screen that shows a channel's add-ons in a pull-to-refresh list. The channel arrives through
 * fragment arguments, and onViewReady reads it and sets up the list, whose adapter shares
 * mstAddOnList with this fragment. Data loads the first time the page becomes visible and again on
 * each pull. The presenter reports back through onGetMoreApplicationDataSuccess or
 * onGetMoreApplicationDataFail, and either one stops the spinner. Tapping an add-on opens its web
 * URL when LinkActionHelper allows it.
 */
package jp.selrerex.msteam.presentation.ui.more;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.common.resources.DrawableRes;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.msteam.model.Channel;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.chat.pager.ChatModeView;
import jp.selrerex.msteam.presentation.ui.more.addon.AddOnAdapter;
import jp.selrerex.msteam.presentation.ui.more.addon.AddOnItemClickListener;
import jp.selrerex.msteam.repository.MSTAddOn;

public class MSTMoreFragment extends MSTNewBaseFragment<MoreView, MoreFragmentPresenter> implements SwipeRefreshLayout.OnRefreshListener, ChatModeView, AddOnItemClickListener, MoreView {
    public static final String TAG = MSTMoreFragment.class.getSimpleName();
    @BindView(IdRes.recycler_view)
    RecyclerView recyclerView;
    @BindView(IdRes.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Injected by MSTMoreFragmentMembersInjector and returned from initPresenter as this screen's
     * presenter.
     */
    @Inject
    MSTMorePresenter mstTeamsPresenter;

    /**
     * Set only on a successful load, so after a failed load the fetch is retried the next time the
     * page becomes visible.
     */
    private boolean isDataLoaded;
    private Channel mstChannel;
    /**
     * This is the same list instance the adapter holds; it is changed in place and never replaced.
     */
    private List<MSTAddOn> mstAddOnList = new ArrayList<>();
    private AddOnAdapter adapter;
    private ImageLoader imageLoaderSpice;

    public static MSTMoreFragment newInstance(Channel channel) {
        Bundle bundle = new Bundle();
        MSTMoreFragment fragment = new MSTMoreFragment();
        bundle.putSerializable("MST_CHANNEL", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Presenter initPresenter() {
        return mstTeamsPresenter;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutIds.fragment_mst_channel_more;
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        // Callers must create the fragment through newInstance with a channel; without the key,
        // mstChannel stays null and a later load would throw on getChatId.
        if (bundle != null && bundle.containsKey("MST_CHANNEL")) {
            mstChannel = (Channel) bundle.getSerializable("MST_CHANNEL");
        }
    }

    /**
     * Requires onViewReady to have run, since both mstChannel and swipeRefresh are set up there;
     * the spinner shows until a result arrives.
     */
    private void callGetMoreApplicationData() {
        mstTeamsPresenter.getMoreApplicationData(mstChannel.getChatId());
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void setPageVisible(boolean pageVisible) {
        // After one success, later visibility changes skip the request, while pull-to-refresh
        // still fetches again.
        if (pageVisible && !isDataLoaded) {
            callGetMoreApplicationData();
        }
    }

    @Override
    public void showChatMode(boolean shouldOpenChatMode) {

    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The arguments are read first so mstChannel exists before any visibility-triggered load.
        // The adapter is built on mstAddOnList, so later updates reach it through
        // notifyDataSetChanged.
        getBundle();
        adapter = new AddOnAdapter(mstAddOnList, this);
        imageLoaderSpice = ImageLoader.getInstance(getActivity());
        adapter.setImageLoaderSpice(imageLoaderSpice);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), DrawableRes.vertical_addon_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        callGetMoreApplicationData();
    }

    @Override
    public void onGetMoreApplicationDataSuccess(List<MSTAddOn> userList) {
        // The contents are swapped inside the shared list before the adapter is notified; for
        // example, a refresh returning 3 add-ons over 5 old ones leaves exactly 3 rows.
        mstAddOnList.clear();
        mstAddOnList.addAll(userList);
        adapter.notifyDataSetChanged();
        isDataLoaded = true;
        // The null check covers a result that arrives when the bound view is no longer there.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onGetMoreApplicationDataFail() {
        // A failure leaves the current list and isDataLoaded unchanged, and only the spinner
        // stops.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(MSTAddOn mstUser) {
        // The host must be both a TimerBaseActivity and an MSTBaseActivity for these casts. The
        // URL opens only when isUrlLinkActionFlag returns true; otherwise the tap does nothing.
        String url = mstUser.getWebUrl();
        if (LinkActionHelper.isUrlLinkActionFlag(url, ((TimerBaseActivity) getActivity()).getSelrerexApplication())) {
            ((MSTBaseActivity) getActivity()).openDirectBrowser(url);
        }
    }
}
