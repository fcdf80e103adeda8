/*
 * Runs the calendar settings screen, where the user picks the theme color, the first day of the
 * week and the start time of the day, or lets the day start at the current time. The injected
 * presenter holds the settings. onViewReady reads them once loginId is known. The presenter calls
 * back showPickTime and showPickUpStartDayOfWeek to open single-choice dialogs, and each pick is
 * written back through it. The switch state decides whether the time picker is usable. Theme picks
 * go to ThemeManager, which then repaints the activity bars, the swatch and the switch. On Galaho,
 * overlay views on each row take the clicks.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import javax.inject.Inject;

import jp.selrerex.android.renew.ColorRes;
import jp.selrerex.android.renew.DimenResources;
import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.MiscResourceIds;
import jp.selrerex.android.renew.StringRes2;
import jp.selrerex.android.renew.core.base.util.GalahoViewUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.widget.colorpicker.ColorPickerDialog;
import jp.selrerex.android.renew.core.widget.colorpicker.OnColorSelectedListener;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarUtils;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.choice.CheckedListAdapter;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingActions;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingView;
import jp.selrerex.android.renew.presentation.utils.AppConfig;
import jp.selrerex.android.renew.presentation.utils.EventBusUtils;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.utils.event.EventMarker;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.NameValueEntry;

import org.joda.time.DateTime;

/**
 * 設定Fragment
 */

public class CalendarSettingFragment extends BaseCalendarFragment<CalendarSettingView, CalendarSettingActions>
        implements CalendarSettingView {

    /**
     * Set by CalendarSettingFragmentMembersInjector before initPresenter runs. The click handlers,
     * the dialog callbacks and the base class all use this one object.
     */
    @Inject
    CalendarSettingPresenter calendarSettingPresenter;
    /**
     * Set in onViewReady from the application. fillTime reads it, so it must be assigned before
     * the first fillTime call.
     */
    private String loginId;

    @BindView(IdRes.choose_color)
    View chooseColor;
    @BindView(IdRes.tv_choose_first_day)
    TextView tvChooseFirstDay;
    @BindView(IdRes.switch_current_start_time)
    SwitchCompat switchCurrentStartTime;
    @BindView(IdRes.title_pick_start_time_of_day)
    TextView titlePickStartTimeOfDay;
    @BindView(IdRes.tv_pick_start_time_of_day)
    TextView tvPickStartTimeOfDay;

    /**
     * Row containers. setupViewForGalaho adds a click overlay on top of each one.
     */
    @BindView(IdRes.setting_first_day_container)
    RelativeLayout settingFirstDayContainer;
    @BindView(IdRes.choose_color_container)
    RelativeLayout chooseColorContainer;
    @BindView(IdRes.pick_start_time_container)
    RelativeLayout pickStartTimeContainer;

    /**
     * The base class uses this as the screen's actions, so injection must already have filled
     * calendarSettingPresenter.
     */
    @Override
    protected CalendarSettingActions initPresenter() {
        return calendarSettingPresenter;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutResourceIds.fragment_calendar_setting;
    }

    /**
     * Does nothing here. Theme changes are applied in the color listener of showDialogPickTheme.
     */
    @Override
    public void onChangeThemeSuccess(String themeColor) {

    }

    /**
     * Reads the stored start time for loginId and shows only its hour and minute, formatted by
     * CalendarHelper. It runs at setup and after each pick in showPickTime.
     */
    final void fillTime() {
        DateTime time = calendarSettingPresenter.getStartTimeOfDay(loginId);
        String startTimeOfDayText =
                CalendarHelper.getInstance().formatPickTime(time.getHourOfDay(), time.getMinuteOfHour());
        tvPickStartTimeOfDay.setText(startTimeOfDayText);
    }

    /**
     * The arguments bundle stays empty, because the fragment takes all its state from the
     * presenter and the activity.
     */
    public static CalendarSettingFragment newInstance() {
        Bundle args = new Bundle();
        CalendarSettingFragment fragment = new CalendarSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tapping anywhere on the row flips the switch. setChecked then fires the listener attached in
     * onViewReady, which saves the value and refreshes the picker state.
     */
    @OnClick(IdRes.layout_switch_current_start_time)
    void onSwitchCurrentStartTime() {
        switchCurrentStartTime.setChecked(!switchCurrentStartTime.isChecked());
    }

    /**
     * The picker view is disabled while the day starts at the current time, so this only runs when
     * a time may be chosen. The presenter answers by calling showPickTime.
     */
    @OnClick(IdRes.tv_pick_start_time_of_day)
    void pickStartTimeOfDay() {
        calendarSettingPresenter.pickTime();
    }

    @Override
    protected int getMenuResource() {
        return MiscResourceIds.calendar_settings;
    }

    /**
     * The presenter answers by calling showPickUpStartDayOfWeek with the choices and the current
     * selection.
     */
    @OnClick(IdRes.tv_choose_first_day)
    void pickStartdayOfWeek() {
        calendarSettingPresenter.pickStartDayOfWeek();
    }

    /**
     * Resets the activity chrome every time the screen returns: back arrow, settings title, no
     * toggle title, no expand and no floating button. It does nothing while the fragment has no
     * activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getCalendarActivity() != null) {
            getCalendarActivity().setNeedShowToggleTitle(false);
            getCalendarActivity().setNeedShowBack(true);
            getCalendarActivity().setTitle(getString(StringRes2.title_setting));
            getCalendarActivity().setExpandEnabled(false);
            getCalendarActivity().setFloatActionButtonVisible(false);
        }
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Must come first, since fillTime and setUserID both depend on loginId.
        loginId = getCalendarActivity().getSelrerexApplication().getLoginId();
        fillTime();
        chooseColor.setBackgroundResource(ThemeManager.getInstance().getPrimaryColorRes());
        tvChooseFirstDay.setText(calendarSettingPresenter.getStringOfFirstDay());
        calendarSettingPresenter.setUserID(loginId);
        setSwitchColor();
        // The saved state is restored before the listener is attached, so restoring it does not
        // call setCurrentStartTimeOfDay again.
        switchCurrentStartTime.setChecked(calendarSettingPresenter.isStartDayWithCurrentTime());
        setEnablePickTime();
        switchCurrentStartTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calendarSettingPresenter.setCurrentStartTimeOfDay(isChecked);
                setEnablePickTime();
            }
        });
        chooseColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogPickTheme();
            }
        });
        // Scales text in the whole root view to the user's scale level.
        ScalableViewUtil.setTextSizeForTextView((ViewGroup) getView(), getScaleLevel());
        if (AppConfig.getInstance().isGalaho()) {
            setupViewForGalaho();
        }
    }

    /**
     * When the day starts at the current time, the picker is disabled and it and its title turn
     * iron grey. Otherwise both are black and the picker is enabled. This reads the presenter
     * rather than the switch, so callers must update the presenter first.
     */
    public void setEnablePickTime (){
        if (calendarSettingPresenter.isStartDayWithCurrentTime()) {
            tvPickStartTimeOfDay.setEnabled(false);
            tvPickStartTimeOfDay.setTextColor(ResourceHelper.getColor(ColorRes.iron));
            titlePickStartTimeOfDay.setTextColor(ResourceHelper.getColor(ColorRes.iron));
        } else {
            tvPickStartTimeOfDay.setEnabled(true);
            tvPickStartTimeOfDay.setTextColor(ResourceHelper.getColor(ColorRes.black));
            titlePickStartTimeOfDay.setTextColor(ResourceHelper.getColor(ColorRes.black));
        }
    }

    /**
     * Adds a full-width overlay, dimen50 high, to each of the three rows. Each overlay is added
     * last, so it lies above the row's children and gets the taps, and each is passed to
     * GalahoViewUtil.setViewEnableForGalaho. The overlays lead to the same actions as the normal
     * views.
     */
    public void setupViewForGalaho () {
        View galahoViewDisableColorPicker = new View(getContext());
        chooseColorContainer.addView(galahoViewDisableColorPicker,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(DimenResources.dimen50)));
        GalahoViewUtil.setViewEnableForGalaho(galahoViewDisableColorPicker);

        galahoViewDisableColorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPickTheme();
            }
        });

        View galahoViewDisableFirstDayContainer = new View(getContext());
        settingFirstDayContainer.addView(galahoViewDisableFirstDayContainer,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(DimenResources.dimen50)));
        GalahoViewUtil.setViewEnableForGalaho(galahoViewDisableFirstDayContainer);

        galahoViewDisableFirstDayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarSettingPresenter.pickStartDayOfWeek();
            }
        });

        View galahoViewDisablePickStartTimeContainer = new View(getContext());
        pickStartTimeContainer.addView(galahoViewDisablePickStartTimeContainer,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(DimenResources.dimen50)));
        GalahoViewUtil.setViewEnableForGalaho(galahoViewDisablePickStartTimeContainer);

        // This overlay covers the time picker, so the picker's disabled state does not block the
        // tap. The handler therefore checks the setting itself and ignores taps while the day
        // starts at the current time.
        galahoViewDisablePickStartTimeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!calendarSettingPresenter.isStartDayWithCurrentTime()) {
                    calendarSettingPresenter.pickTime();
                }
            }
        });

        // Gives the first-day row the initial focus.
        settingFirstDayContainer.requestFocus();
    }



    /**
     * Tints the switch by state. Unchecked uses a gray track and a white thumb; checked uses the
     * theme's primary color for both. The first row, -state_checked, matches any unchecked state,
     * and ColorStateList takes the first row that matches. It runs at setup and after every theme
     * pick, so the switch follows the new color.
     */
    final void setSwitchColor() {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };

        int[] colorsTrack = new int[]{
                Color.GRAY,
                ResourceHelper.getColor(ThemeManager.getInstance().getPrimaryColorRes())
        };
        int[] colorsThumb = new int[]{
                Color.WHITE,
                ResourceHelper.getColor(ThemeManager.getInstance().getPrimaryColorRes())
        };
        DrawableCompat.setTintList(DrawableCompat.wrap(switchCurrentStartTime.getTrackDrawable()),
                new ColorStateList(states, colorsTrack)
        );
        DrawableCompat.setTintList(DrawableCompat.wrap(switchCurrentStartTime.getThumbDrawable()),
                new ColorStateList(states, colorsThumb)
        );
        // Posts an EventMarker on each call, at setup as well as after a theme change.
        EventBusUtils.post(new EventMarker());
    }

    /**
     * Opens the color grid over ThemeManager.primaryColors, with the saved position's color
     * preselected.
     */
    final void showDialogPickTheme() {
        int themeLength = ThemeManager.primaryColors.length;
        int primaryColorPosition = ThemeManager.getInstance().getPositionSave();
        final ColorPickerDialog dialogPicker = new ColorPickerDialog();
        dialogPicker.initialize(StringRes2.title_dialog_choose_theme
                , ThemeManager.primaryColors, ThemeManager.primaryColors[primaryColorPosition], themeLength, themeLength);
        dialogPicker.show(getChildFragmentManager(), "");
        dialogPicker.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // Saving comes first because the lines after it read the new theme, dark color and
                // primary color back from ThemeManager.
                ThemeManager.getInstance().saveThemeByResColor(color);
                getCalendarActivity().setTheme(ThemeManager.getInstance().getAppTheme());
                getCalendarActivity().changeAppBarLayoutColor();
                StatusBarUtils.changeStatusBarColor(getCalendarActivity(), ThemeManager.getInstance().getPrimaryDarkColorRes());
                chooseColor.setBackgroundResource(ThemeManager.getInstance().getPrimaryColorRes());
                setSwitchColor();
            }
        });
    }

    /**
     * Returns early without an activity, because the dialog needs one. A pick closes the dialog
     * and stores the current date-time with its hour taken from the entry and its minute set to 0.
     * For example, value "7" stores 07:00 and fillTime then shows it. The entry value must parse
     * as an int, or Integer.valueOf throws NumberFormatException.
     */
    @Override
    public void showPickTime(final ArrayList<NameValueEntry> list, int checkPosition) {
        if (getActivity() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                ThemeManager.getInstance().getDialogDatePickerTheme());
        CheckedListAdapter adapter = new CheckedListAdapter(getActivity(), list, getScaleLevel());
        builder.setSingleChoiceItems(adapter, checkPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NameValueEntry entry = list.get(which);
                dialog.dismiss();
                calendarSettingPresenter.setStartTimeOfDay(new DateTime()
                        .withHourOfDay(Integer.valueOf(entry.getValue()))
                        .withMinuteOfHour(0));
                fillTime();
            }
        });
        builder.create().show();
    }

    /**
     * A pick updates four places in order: the label, the presenter's stored value, the shared
     * CalendarHelper and the activity's calendar view, so the new first day shows at once. The
     * entry value must parse as an int.
     */
    @Override
    public void showPickUpStartDayOfWeek(final ArrayList<NameValueEntry> list, int checkPosition) {
        if (getActivity() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                ThemeManager.getInstance().getDialogDatePickerTheme());
        CheckedListAdapter adapter = new CheckedListAdapter(getActivity(), list, getScaleLevel());
        builder.setSingleChoiceItems(adapter, checkPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NameValueEntry entry = list.get(which);
                dialog.dismiss();
                tvChooseFirstDay.setText(entry.getName());
                calendarSettingPresenter.setFirstDayOfWeek(Integer.valueOf(entry.getValue()));
                CalendarHelper.getInstance().setFirstDayOfWeek(Integer.valueOf(entry.getValue()));
                getCalendarActivity().getCalendarSimpleView().changeStartDayOfWeek();
            }
        });
        builder.create().show();
    }

    /**
     * This screen shows no loading state; showError likewise does nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String serviceError, String detail, boolean requireClose) {

    }
}
