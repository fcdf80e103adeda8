/*
 * Declares, with @ContributesAndroidInjector, a fragment-scoped injector for each of ten calendar
 * fragments, each paired with exactly one module. For every abstract method, dagger.android builds
 * a subcomponent and a builder keyed by the fragment class. Injecting a fragment therefore creates
 * a fresh subcomponent whose @FragmentScoped bindings live only as long as that subcomponent.
 * Three of the modules share the simple name CalendarPresenterModule, so those are written with
 * full package names instead of being imported.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByDayModule;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByWeekGroupModule;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarItemDetailModule;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.di.CalendarGroupListModule;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyModule;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarMonthModule;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingModule;

@Module
public abstract class CalendarFragmentModule {
    /**
     * CalendarByAgendaFragment lives in the calendar_month_list package, and its module is
     * that package's di.CalendarPresenterModule.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarPresenterModule.class)
    abstract CalendarByAgendaFragment calendarByAgendaFragment();

    /**
     * Uses CalendarByDayModule, the same module that CalendarByDaySubcomponent installs for this
     * fragment.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = CalendarByDayModule.class)
    abstract CalendarByDayFragment calendarByDayFragment();

    /**
     * The group week module (CalendarPresenterModule) sits in the ui package itself, not in a di subpackage like the
     * other modules.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarPresenterModule.class)
    abstract CalendarByGroupWeekFragment calendarByGroupWeekFragment();

    /**
     * The month grid and its item fragment (next method) get separate subcomponents and modules,
     * so they never share fragment-scoped instances.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = CalendarMonthModule.class)
    abstract CalendarByMonthFragment calendarByMonthFragment();

    /**
     * This is the third CalendarPresenterModule, from calendar_month_grid.calendar_grid_item.di.
     * Java cannot import two classes with the same simple name, so it stays fully qualified.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarPresenterModule.class)
    abstract CalendarByMonthItemFragment calendarByMonthItemFragment();

    /**
     * CalendarByWeekGroupItemFragment sits in calendar_day next to the day fragment, but it gets
     * its own module, CalendarByWeekGroupModule.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = CalendarByWeekGroupModule.class)
    abstract CalendarByWeekGroupItemFragment calendarByWeekGroupItemFragment();

    /**
     * The remaining four fragments each import their module from a di subpackage of their own ui
     * package.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = CalendarGroupListModule.class)
    abstract CalendarGroupListFragment calendarGroupListFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = CalendarItemDetailModule.class)
    abstract CalendarItemDetailFragment calendarItemDetailFragment();


    @FragmentScoped
    @ContributesAndroidInjector(modules = CalendarModifyModule.class)
    abstract CalendarModifyFragment calendarModifyFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = CalendarSettingModule.class)
    abstract CalendarSettingFragment calendarSettingFragment();

}
