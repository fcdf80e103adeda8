/*
 * Performs field injection for an AddressTreeActivity. inject hands the activity to
 * injectAddressTreeActivity, which gives it a fragment injector and a presenter. The fragment
 * injector is a DispatchingAndroidInjector built over a map from 37 fragment classes to builder
 * providers held by appComponent. Each fragment later injected through the activity is therefore
 * routed by its class to that fragment's own subcomponent. Nothing is cached between calls: each
 * injection builds a new map, a new dispatcher and a new AddressTreePresenter, while the providers
 * themselves are read from appComponent.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;

import java.util.Map;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.mail.di.AddressTreeActivitySubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivityMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreePresenter;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

/**
 * Calling inject more than once repeats every step below and assigns freshly built objects each
 * time.
 */
final class AddressTreeActivitySubcomponentImpl implements AddressTreeActivitySubcomponent {
  /**
   * This field is read each time the map is built, so the providers placed in it are whatever
   * appComponent holds at injection time, not at construction time.
   */
  final AppComponentImpl appComponent;

  /**
   * AddressTreeActivitySubcomponentBuilder.build() calls this with itself as the builder, and only
   * after checking that an activity was seeded.
   */
  AddressTreeActivitySubcomponentImpl(
      AppComponentImpl appComponent, AddressTreeActivitySubcomponentBuilder builder) {
    this.appComponent = appComponent;
  }

  /**
   * Wraps a freshly built class-to-provider map. The dispatcher looks a fragment up by its exact
   * runtime class, so a subclass of a listed fragment has no entry. Injecting such a subclass, or
   * any class absent from the map, fails with IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Keys are fragment classes and values provide the builder for that fragment's subcomponent.
   * Example: injecting a MailSettingFragment picks mailSettingFragmentSubcomponentBuilderProvider,
   * whose get() supplies a factory that is handed the fragment to seed, build and inject it.
   */
  private Map<
          Class<? extends Fragment>,
          Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The 37 given to newMapBuilder is the expected entry count used to size the map. It matches
    // the 37 put calls below: 10 calendar, 7 address book, 10 mail, 5 task and 5 memo fragments.
    // Each raw (Provider) cast drops the generic type, so the appComponent field is accepted as
    // the map's wildcard value type without a compile-time check.
    return MapBuilder.<Class<? extends Fragment>,
            Provider<AndroidInjector.Factory<? extends Fragment>>>
        newMapBuilder(37)
            .put(
                CalendarByMonthFragment.class,
                (Provider) appComponent.calendarByMonthFragmentSubcomponentBuilderProvider)
            .put(
                CalendarByMonthItemFragment.class,
                (Provider) appComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider)
            .put(
                CalendarByDayFragment.class,
                (Provider) appComponent.calendarByDayFragmentSubcomponentBuilderProvider)
            .put(
                CalendarItemDetailFragment.class,
                (Provider) appComponent.calendarItemDetailFragmentSubcomponentBuilderProvider)
            .put(
                CalendarModifyFragment.class,
                (Provider) appComponent.calendarModifyFragmentSubcomponentBuilderProvider)
            .put(
                CalendarGroupListFragment.class,
                (Provider) appComponent.calendarGroupListFragmentSubcomponentBuilderProvider)
            .put(
                CalendarByAgendaFragment.class,
                (Provider) appComponent.calendarByAgendaFragmentSubcomponentBuilderProvider)
            .put(
                CalendarSettingFragment.class,
                (Provider) appComponent.calendarSettingFragmentSubcomponentBuilderProvider)
            .put(
                CalendarByWeekGroupItemFragment.class,
                (Provider) appComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
            .put(
                CalendarByGroupWeekFragment.class,
                (Provider) appComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
            .put(
                ListAddressFragment.class,
                (Provider) appComponent.listAddressFragmentSubcomponentBuilderProvider)
            .put(
                LinkServiceFragment.class,
                (Provider) appComponent.linkServiceFragmentSubcomponentBuilderProvider)
            .put(
                DetailAddressFragment.class,
                (Provider) appComponent.detailAddressFragmentSubcomponentBuilderProvider)
            .put(
                ContactSettingFragment.class,
                (Provider) appComponent.contactSettingFragmentSubcomponentBuilderProvider)
            .put(
                ListCardFragment.class,
                (Provider) appComponent.listCardFragmentSubcomponentBuilderProvider)
            .put(
                DetailCardFragment.class,
                (Provider) appComponent.detailCardFragmentSubcomponentBuilderProvider)
            .put(
                ListGlobalFragment.class,
                (Provider) appComponent.listGlobalFragmentSubcomponentBuilderProvider)
            .put(
                MenuTreeFragment.class,
                (Provider) appComponent.menuTreeFragmentSubcomponentBuilderProvider)
            .put(
                LoadingMailListByMsgIdFragment.class,
                (Provider) appComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
            .put(
                LoadingMailListByPagingFragment.class,
                (Provider) appComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
            .put(
                MailCompositionFragment.class,
                (Provider) appComponent.mailCompositionFragmentSubcomponentBuilderProvider)
            .put(
                MailDetailRenewFragment.class,
                (Provider) appComponent.mailDetailRenewFragmentSubcomponentBuilderProvider)
            .put(
                SearchingMailFragment.class,
                (Provider) appComponent.searchingMailFragmentSubcomponentBuilderProvider)
            .put(
                AdvanceSearchFragment.class,
                (Provider) appComponent.advanceSearchFragmentSubcomponentBuilderProvider)
            .put(
                ExternalDomainCheckFragment.class,
                (Provider) appComponent.externalDomainCheckFragmentSubcomponentBuilderProvider)
            .put(
                MailItemDetailFragment.class,
                (Provider) appComponent.mailItemDetailFragmentSubcomponentBuilderProvider)
            .put(
                MailSettingFragment.class,
                (Provider) appComponent.mailSettingFragmentSubcomponentBuilderProvider)
            .put(
                TaskLeftMenuFragment.class,
                (Provider) appComponent.taskLeftMenuFragmentSubcomponentBuilderProvider)
            .put(
                TaskListFragment.class,
                (Provider) appComponent.taskListFragmentSubcomponentBuilderProvider)
            .put(
                TaskModifyFragment.class,
                (Provider) appComponent.taskModifyFragmentSubcomponentBuilderProvider)
            .put(
                TaskSettingFragment.class,
                (Provider) appComponent.taskSettingFragmentSubcomponentBuilderProvider)
            .put(
                TaskDetailFragment.class,
                (Provider) appComponent.taskDetailFragmentSubcomponentBuilderProvider)
            .put(
                MemoListFragment.class,
                (Provider) appComponent.memoListFragmentSubcomponentBuilderProvider)
            .put(
                MemoDetailFragment.class,
                (Provider) appComponent.memoDetailFragmentSubcomponentBuilderProvider)
            .put(
                MemoModifyFragment.class,
                (Provider) appComponent.memoModifyFragmentSubcomponentBuilderProvider)
            .put(
                MemoLeftMenuFragment.class,
                (Provider) appComponent.memoLeftMenuFragmentSubcomponentBuilderProvider)
            .put(
                MemoSettingFragment.class,
                (Provider) appComponent.memoSettingFragmentSubcomponentBuilderProvider)
            .build();
  }

  /**
   * Sets the fragment injector first and the presenter second, then returns the same instance it
   * received; inject discards that return value.
   */
  private AddressTreeActivity injectAddressTreeActivity(AddressTreeActivity instance) {
    // The dispatcher becomes the activity's support fragment injector, the object that fragments
    // inside this activity are injected through. Any fragment class injected that way must
    // therefore appear in the map above.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance,
        getDispatchingAndroidInjectorOfFragment());
    // The presenter is created with new rather than taken from a provider. It receives no member
    // injection here, and every injection gets a separate instance.
    AddressTreeActivityMembersInjector.injectAddressTreePresenter(instance,
        new AddressTreePresenter());
    return instance;
  }

  /**
   * Each call walks the whole chain again, building a new 37-entry map, a new dispatcher and a new
   * presenter, so injecting the same activity twice assigns new objects rather than reusing the
   * earlier ones.
   */
  @Override
  public void inject(AddressTreeActivity activity) {
    injectAddressTreeActivity(activity);
  }
}
