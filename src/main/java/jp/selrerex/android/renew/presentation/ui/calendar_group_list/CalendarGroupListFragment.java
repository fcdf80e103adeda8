/*
 * Shows a scrollable list of schedule groups and opens a day view for the chosen group.
 * newInstance() stores the provider number and folder id in the arguments bundle, and
 * handleArguments() reads them back. onViewReady() sets up the adapter and list, then asks the
 * injected presenter to load groups. The presenter answers through onLoadGroupListSuccess(), which
 * fills the adapter. When AppConfig reports isGalaho(), it also moves focus to the first row once
 * that row is laid out.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.base.listener.OnItemClickListener;
import jp.selrerex.android.renew.core.base.util.FragmentUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.adapter.CalendarGroupListAdapter;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.di.CalendarGroupListPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.di.CalendarGroupListPresenterContract;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.di.CalendarGroupListView;
import jp.selrerex.android.renew.presentation.utils.AppConfig;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.common.data.calendar.ScheduleGroup;

public class CalendarGroupListFragment extends BaseCalendarFragment<CalendarGroupListView, CalendarGroupListPresenterContract> implements CalendarGroupListView {
    private CalendarGroupListAdapter calendarGroupListAdapter;
    @Inject
    CalendarGroupListPresenter groupListPresenter;

    /**
     * Read in handleArguments() and forwarded to the day view when a group is opened.
     */
    int providerNo;
    String folderId;

    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";

    @BindView(2131494121)
    RecyclerView recyclerView;

    public CalendarGroupListFragment() {
    }

    public static CalendarGroupListFragment newInstance(int providerNo, String folderId) {
        CalendarGroupListFragment fragment = new CalendarGroupListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        bundle.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getMenuResource() {
        return R.menu.calendar_group_list;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_list;
    }

    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        // A missing key falls back to 0 for providerNo and to null for folderId; if the bundle
        // itself is null, these calls throw.
        providerNo = savedInstanceState.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        folderId = savedInstanceState.getString(BUNDLE_KEY_FOLDER_ID);
    }

    @Override
    protected CalendarGroupListPresenterContract initPresenter() {
        return groupListPresenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toolbar and button state change only when the hosting activity exists, and this runs on
        // every resume, so the group-list settings are reapplied whenever the fragment returns to
        // the foreground.
        if (getCalendarActivity() != null) {
            getCalendarActivity().setNeedShowToggleTitle(false);
            getCalendarActivity().setNeedShowBack(true);
            getCalendarActivity().setTitle(ResourceHelper.getString(R.string.title_group_list));
            getCalendarActivity().setExpandEnabled(false);
            getCalendarActivity().setFloatActionButtonVisible(false);
        }
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The adapter must exist before the click listener is attached and before loadGroupList()
        // can deliver data into it.
        calendarGroupListAdapter = new CalendarGroupListAdapter(getScaleLevel());
        calendarGroupListAdapter.setOnRecyclerViewItemClick(new OnItemClickListener<ScheduleGroup>() {
            @Override
            public void onItemClick(View view, ScheduleGroup scheduleGroup) {
                // Only a group with at least one member opens a CalendarByDayFragment at
                // CalendarHelper's current scroll date; a null or empty member list shows an error
                // alert instead.
                if (scheduleGroup.getGroupMember() != null && scheduleGroup.getGroupMember().size() > 0) {
                    FragmentUtil.pushFragment(getActivity(), CalendarByDayFragment.newInstance(5, scheduleGroup, 0, CalendarHelper.getInstance().getScrollDate(), providerNo, folderId), null);
                } else {
                    getCalendarActivity().showAlert(ResourceHelper.getString(R.string.title_group_list_error), ResourceHelper.getString(R.string.message_group_list_error));
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(calendarGroupListAdapter);
        // Loading starts only after the list is wired, so results arriving in
        // onLoadGroupListSuccess() find an adapter in place.
        presenter.loadGroupList();
    }

    @Override
    public void onLoadGroupListSuccess(List<ScheduleGroup> groupList) {
        calendarGroupListAdapter.refreshData(groupList);
        if (AppConfig.getInstance().isGalaho()) {
            // Focus can move to row 0 only after layout has created its view holder, so a global
            // layout listener waits for that.
            final ViewTreeObserver observer = recyclerView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (recyclerView == null) {
                        return;
                    }
                    // The listener stays registered through layouts where row 0 has no holder yet,
                    // for example while the list is empty. It is removed only after focus is set.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(0);
                    if (holder != null) {
                        if (holder.itemView == null) {
                            return;
                        }
                        holder.itemView.requestFocus();
                        // Pressing up from the first row moves focus to the back button.
                        holder.itemView.setNextFocusUpId(R.id.btn_back);
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }
}
