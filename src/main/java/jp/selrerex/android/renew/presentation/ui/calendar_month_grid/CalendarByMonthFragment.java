/*
 * Shows a swipeable month calendar as a pager of month pages under a row of seven weekday labels,
 * with the presenter supplying the first day of the week. The provider number and folder id stored
 * by newInstance are read back in handleArguments, then passed to the pager adapter and to the
 * new-event screen. onViewReady builds the loading dialog, defers label creation until the first
 * layout pass, and attaches the pager. onResume then sets up the host activity's toolbar and
 * action button and jumps to the page for the shared scroll date. The CalendarHelper singleton
 * holds the cell size, scroll date and selection date that most methods here read and write.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import javax.inject.Inject;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.FragmentUtil;
import jp.selrerex.android.renew.core.base.util.ScreenUtils;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthView;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenterContract;
import jp.selrerex.android.renew.presentation.utils.ScheduleDataHolder;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.BaseGridMonthView;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.adapter.MonthPagerAdapter;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell.LabelCellView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.listener.ScrollPageChangeListener;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.calendar.ScheduleGroupUtil;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class CalendarByMonthFragment extends BaseCalendarFragment<CalendarByMonthView, CalendarByMonthPresenterContract> implements CalendarByMonthView {
    public static final String TAG = "CalendarByMonthFragment";
    /**
     * Bundle keys are written by newInstance and read by handleArguments, so both sides must use
     * these same constants.
     */
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";

    @Inject
    CalendarByMonthPresenter calendarByMonthPresenter;

    @BindView(R.id.month_view_pager)
    ViewPager monthViewPager;

    @BindView(R.id.grid_layout)
    GridLayout gridLayout;

    @BindView(R.id.center_container)
    RelativeLayout centerContainer;

    private MonthPagerAdapter monthPagerAdapter;

    @Inject
    AppSettings preferences;

    /**
     * Holds the last orientation seen. onResume sets it, and onConfigurationChanged compares
     * against it so labels are resized only on a real orientation change.
     */
    int oldOrientation;

    int providerNo;
    String folderId;
    private AlertDialog progressDialog;

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // A missing provider number falls back to 0, and a missing folder id stays null.
        providerNo = bundle.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        folderId = bundle.getString(BUNDLE_KEY_FOLDER_ID);
    }

    public static CalendarByMonthFragment newInstance(int pNo, String folderId) {
        CalendarByMonthFragment mFragment = new CalendarByMonthFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_PROVIDER_NO, pNo);
        bundle.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_calendar_grid;
    }

    @Override
    protected CalendarByMonthPresenterContract initPresenter() {
        return calendarByMonthPresenter;
    }

    @Override
    protected void onViewReady(Bundle shadedInstanceState) {
        preferences.setTagScreenBeforeExit(TAG);
        // The same dialog instance is shown and dismissed by showLoading and hideLoading, and
        // onDestroy dismisses it too.
        progressDialog = DialogUtil.getProgressDialog(getCalendarActivity(), ThemeManager.getInstance().getDialogDatePickerTheme());
        setupDayLabel();
        initViewPager();
    }

    private void setupDayLabel() {
        centerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so labels are added only on the first layout
                // pass; otherwise every later layout would append another seven label cells to the
                // grid.
                centerContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Width is the screen width split into seven columns by integer division. For
                // example, 1080 px gives 154 px per cell, and the 2 px remainder is left unused.
                CalendarHelper.getInstance().setCellWidth(ScreenUtils.getScreenWidthInPx() / DateTimeConstants.DAYS_PER_WEEK);
                gridLayout.setColumnCount(7);
                addLabels();
            }
        });
    }

    /**
     * Recomputes the cell width for the current screen width and applies it to each existing
     * LabelCellView, leaving other grid children alone; onConfigurationChanged calls it after a
     * rotation.
     */
    public void changeSizeGridLabel(){
        CalendarHelper.getInstance().setCellWidth(ScreenUtils.getScreenWidthInPx() / DateTimeConstants.DAYS_PER_WEEK);

        int cCount = gridLayout.getChildCount();
        for(int i = 0; i < cCount; i++){
            if(gridLayout.getChildAt(i) instanceof LabelCellView){
                gridLayout.getChildAt(i).getLayoutParams().width = CalendarHelper.getInstance().getCellWidth();
                gridLayout.getChildAt(i).requestLayout();
            }
        }
    }

    final void addLabels() {
        // The names are fetched for the presenter's first day of the week, and days[i] goes into
        // column i of row 0, so the array is expected to hold at least seven entries.
        String[] days = BaseGridMonthView.getWeekdaysForShift(getContext(), calendarByMonthPresenter.getFirstDayOfWeek());
        LabelCellView cell;
        for (int i = 0; i < 7; ++i) {
            cell = new LabelCellView(getContext());
            GridLayout.LayoutParams lParams = new GridLayout.LayoutParams(GridLayout.spec(0),
                    GridLayout.spec(i));

            lParams.height = CalendarHelper.getInstance().getCellHeight();
            lParams.width = CalendarHelper.getInstance().getCellWidth();

            cell.setLayoutParams(lParams);
            cell.setText(days[i]);
            cell.setTextColor(Color.WHITE);
            cell.setDayType(0);
            gridLayout.addView(cell);
        }
        // Scaling runs over the whole fragment view after the cells are added, so the new labels
        // get the scaled text size as well.
        ScalableViewUtil.setTextSizeForTextView((ViewGroup) getView(), getScaleLevel());
    }

    private void initViewPager() {
        monthPagerAdapter = new MonthPagerAdapter(getChildFragmentManager(), folderId, providerNo);
        monthViewPager.setAdapter(monthPagerAdapter);
        monthViewPager.addOnPageChangeListener(new ScrollPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // When the shared schedule group list is null or empty, each page change asks the
                // activity to load it again.
                if(ScheduleDataHolder.getScheduleGroupList() == null || ScheduleDataHolder.getScheduleGroupList().size() == 0){
                    getCalendarActivity().getGroupList();
                }
            }

            @Override
            public void scrollStart(boolean landscapeScreen) {

            }

            @Override
            public void scrollEnd(boolean scroll) {
                // When scrolling stops, the scroll date becomes the date for the current page
                // position. If the selected date falls in that month, the selected date replaces
                // it, so the title follows the user's selection.
                CalendarHelper.getInstance().setScrollDate(CalendarHelper.getInstance().getDateByMonthPosition(monthViewPager.getCurrentItem()));

                if (CalendarHelper.getInstance().isTheSameMonthToScrollDate(CalendarHelper.getInstance().getSelectionDate())) {
                    CalendarHelper.getInstance().setScrollDate(CalendarHelper.getInstance().getSelectionDate().toDateTime());
                }
                if (getCalendarActivity() != null)
                    getCalendarActivity().setCalendarTitle(CalendarHelper.getInstance().getScrollDate(), false);
            }
        });
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int menuId = menuItem.getItemId();
        // Today sets the title and moves the pager to the month page for the current date. The
        // method returns true for every id, including unknown ones, so each click counts as
        // handled.
        if (menuId == R.id.menu_today) {
            DateTime dateTime = new DateTime();
            getCalendarActivity().setCalendarTitle(dateTime, false);
            monthViewPager.setCurrentItem(CalendarHelper.getInstance().monthPositionFromDate(dateTime));
        } else if (menuId == R.id.menu_agenda) {
            getCalendarActivity().setDisableRestoreGridWhenPortrait();
            getCalendarActivity().showHomeViewToCalendarByAgenda();
        } else if(menuId == R.id.menu_settings){
            getCalendarActivity().showSettingScreen();
        }
        return true;
    }

    @Override
    protected int getMenuResource() {
        return R.menu.calendar_month_grid;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other configuration changes, such as font or keyboard changes, return here without
        // touching the labels.
        if(oldOrientation == newConfig.orientation)
            return;
        oldOrientation = newConfig.orientation;
        changeSizeGridLabel();
        // Only phones hand over to the week view on entering landscape; tablets keep the month
        // grid with resized labels.
        if (oldOrientation == Configuration.ORIENTATION_LANDSCAPE && ! getCalendarActivity().isTablet()) {
            getCalendarActivity().replaceWeekviewWhenLandcape();
        }
    }

    @Override
    public void showLoading() {
        DialogUtil.showSimply(progressDialog);
    }

    @Override
    public void hideLoading() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    @Override
    public void showError(String title, String msg, boolean connectError) {
        if(getCalendarActivity() != null){
            getCalendarActivity().showError(title, msg , connectError);
        }
    }

    public String getGroupAction() {
        // Returns null when there is no host activity, or in the isMcfgwMode mode when providerNo
        // has no service item; otherwise it returns that service item's URI.
        if (getCalendarActivity() == null) return null;

        if(SelrerexRenewApplicationCore.getInstance().isMcfgwMode() && getCalendarActivity().getServiceItem(providerNo) == null)
            return null;
         return getCalendarActivity().getServiceItem(providerNo).getUri();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The orientation is captured on every resume, so the next onConfigurationChanged compares
        // against the orientation actually in effect.
        oldOrientation = getResources().getConfiguration().orientation;
        // A phone in landscape hands off to the week view and returns early, which skips the
        // toolbar setup and page restore below.
        if (oldOrientation == Configuration.ORIENTATION_LANDSCAPE && ! getCalendarActivity().isTablet()) {
            getCalendarActivity().replaceWeekviewWhenLandcape();
            return;
        }
        if (getCalendarActivity() != null) {
            getCalendarActivity().setExpandEnabled(false);
            getCalendarActivity().setNeedShowToggleTitle(false);
            getCalendarActivity().setNeedShowBack(false);
            getCalendarActivity().setFloatActionButtonVisible(true);
            getCalendarActivity().setCalendarTitle(CalendarHelper.getInstance().getScrollDate(), false);
            getCalendarActivity().getActionButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // New events start today in the current month, otherwise on the 1st, at the current time
                    if (CalendarHelper.getInstance().isTheSameMonth(CalendarHelper.getInstance().getScrollDate(), new DateTime())) {
                        // For example, with scroll date 10 March and now 25 March 14:30, this
                        // branch gives 25 March 14:30. A scroll date in April takes the else
                        // branch and gives 1 April 14:30. Seconds and milliseconds carry over from
                        // the old scroll date.
                        CalendarHelper.getInstance().setScrollDate(CalendarHelper.getInstance().getScrollDate().withDayOfMonth(new DateTime().getDayOfMonth()).withHourOfDay(new DateTime().getHourOfDay()).withMinuteOfHour(new DateTime().getMinuteOfHour()));
                    } else {
                        CalendarHelper.getInstance().setScrollDate(CalendarHelper.getInstance().getScrollDate().withDayOfMonth(1).withHourOfDay(new DateTime().getHourOfDay()).withMinuteOfHour(new DateTime().getMinuteOfHour()));
                    }
                    // The adjusted date is written back to the shared scroll date and passed as
                    // the new event's start. The owner id comes from the shared schedule group
                    // list.
                    FragmentUtil.pushFragment(getActivity(), CalendarModifyFragment.newInstance(folderId, providerNo, ScheduleGroupUtil.getOwnerUserId(ScheduleDataHolder.getScheduleGroupList()), null, CalendarHelper.getInstance().getScrollDate()), null);
                }
            });
        }
        // The page index comes from the shared scroll date, so a resume returns to the month last
        // viewed, and the change is animated.
        int pageIndex = CalendarHelper.getInstance().monthPositionFromDate(CalendarHelper.getInstance().getScrollDate());
        monthViewPager.setCurrentItem(pageIndex, true);
    }
}
