/*
 * Injects a MailActivity by filling three members in turn: a fragment dispatcher, a value from the
 * app component, and a presenter. The dispatcher is backed by a map from 37 fragment classes to
 * builder providers held on the shared AppComponentImpl, so a fragment whose class is one of those
 * keys can be routed to its own subcomponent builder. The presenter is created fresh and receives
 * its fetcher from the app component before it is assigned to the activity. Nothing is cached
 * between calls, so each inject call builds a new map, dispatcher and presenter.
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
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity_MembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.mail.di.MailActivitySubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity_Factory;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenter_Factory;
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
 * Activity-level injector whose only state is the app component, so one instance can inject
 * several activities, each with newly built objects.
 */
final class MailActivityInjectorImpl implements MailActivitySubcomponent {
  /**
   * Source of every provider used here; its provider fields are read on each inject call rather
   * than copied at construction, so they must already be set by then.
   */
  final AppComponentImpl appComponent;

  /**
   * The builder argument is accepted but not kept, so only the app component carries over to the
   * methods below.
   */
  MailActivityInjectorImpl(AppComponentImpl appComponent,
      MailActivitySubcomponentBuilderImpl mailActivitySubcomponentBuilder) {
    this.appComponent = appComponent;
  }


  /**
   * Modifies the given activity in place; the instance returned by injectMailActivity is the same
   * object and is discarded here.
   */
  @Override
  public void inject(MailActivity activity) {
    injectMailActivity(activity);
  }

  /**
   * Wraps a freshly built class-to-provider map in a DispatchingAndroidInjector; on a request it
   * looks up the fragment's class, takes that fragment's builder from the provider, seeds the
   * fragment, builds the subcomponent and calls its inject, throwing IllegalArgumentException if
   * the class is not a key.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory
        .newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Creates a MailPresenter with no constructor arguments and completes its member injection
   * before returning, so callers never receive a presenter without its fetcher.
   */
  private MailPresenter getMailPresenter() {
    return injectMailPresenter(MailPresenter_Factory.newMailPresenter());
  }

  /**
   * Keys are fragment classes and values are the app component's builder providers, one per
   * fragment: 10 calendar, 7 address-book, 10 mail, 5 task and 5 memo entries, 37 in total, which
   * matches the initial size passed to newMapBuilder; a new fragment needs its own put here and
   * that count kept in step.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The raw (Provider) casts are needed because each field is a provider of its specific builder
    // type, and Java generics do not convert Provider<SpecificBuilder> to
    // Provider<AndroidInjector.Factory<? extends Fragment>>; the cast removes that compile-time
    // check, so the compiler will not catch a key paired with the wrong builder provider.
    return MapBuilder
        .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37)
        .put(CalendarByMonthFragment.class,
            (Provider) appComponent.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class,
            (Provider) appComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class,
            (Provider) appComponent.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class,
            (Provider) appComponent.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class,
            (Provider) appComponent.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class,
            (Provider) appComponent.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class,
            (Provider) appComponent.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(CalendarSettingFragment.class,
            (Provider) appComponent.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(CalendarByWeekGroupItemFragment.class,
            (Provider) appComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class,
            (Provider) appComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class,
            (Provider) appComponent.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class,
            (Provider) appComponent.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class,
            (Provider) appComponent.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class,
            (Provider) appComponent.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class,
            (Provider) appComponent.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class,
            (Provider) appComponent.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class,
            (Provider) appComponent.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class,
            (Provider) appComponent.menuTreeFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByMsgIdFragment.class,
            (Provider) appComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByPagingFragment.class,
            (Provider) appComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(MailCompositionFragment.class,
            (Provider) appComponent.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(MailDetailRenewFragment.class,
            (Provider) appComponent.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(SearchingMailFragment.class,
            (Provider) appComponent.searchingMailFragmentSubcomponentBuilderProvider)
        .put(AdvanceSearchFragment.class,
            (Provider) appComponent.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(ExternalDomainCheckFragment.class,
            (Provider) appComponent.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(MailItemDetailFragment.class,
            (Provider) appComponent.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(MailSettingFragment.class,
            (Provider) appComponent.mailSettingFragmentSubcomponentBuilderProvider)
        .put(TaskLeftMenuFragment.class,
            (Provider) appComponent.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(TaskListFragment.class,
            (Provider) appComponent.taskListFragmentSubcomponentBuilderProvider)
        .put(TaskModifyFragment.class,
            (Provider) appComponent.taskModifyFragmentSubcomponentBuilderProvider)
        .put(TaskSettingFragment.class,
            (Provider) appComponent.taskSettingFragmentSubcomponentBuilderProvider)
        .put(TaskDetailFragment.class,
            (Provider) appComponent.taskDetailFragmentSubcomponentBuilderProvider)
        .put(MemoListFragment.class,
            (Provider) appComponent.memoListFragmentSubcomponentBuilderProvider)
        .put(MemoDetailFragment.class,
            (Provider) appComponent.memoDetailFragmentSubcomponentBuilderProvider)
        .put(MemoModifyFragment.class,
            (Provider) appComponent.memoModifyFragmentSubcomponentBuilderProvider)
        .put(MemoLeftMenuFragment.class,
            (Provider) appComponent.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(MemoSettingFragment.class,
            (Provider) appComponent.memoSettingFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Performs three writes in a fixed order: dispatcher, then the app component value, then the
   * presenter. Each value is built right before its setter runs, and the method returns the same
   * instance it was given.
   */
  private MailActivity injectMailActivity(MailActivity instance) {
    // Gives the activity a new dispatcher over the 37-entry map built just for this call.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // Calls get on the app component's provider for every injection; whether the value is shared
    // or new depends on that provider.
    ModernMenuBaseActivity_MembersInjector.injectDumpToIgnoreCompiledError(instance, appComponent.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter passed here has already had its fetcher set by getMailPresenter.
    MailActivity_Factory.injectMPresenter(instance, getMailPresenter());
    return instance;
  }

  /**
   * Member injection for the presenter: sets only its fetcher from the app component's provider
   * and returns the same object, so getMailPresenter can wrap the factory call directly.
   */
  private MailPresenter injectMailPresenter(MailPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponent.provideFetcherProvider.get());
    return instance;
  }
}
