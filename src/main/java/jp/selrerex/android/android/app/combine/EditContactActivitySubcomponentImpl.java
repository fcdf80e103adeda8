/*
 * Supplies the dependencies of one EditContactActivity. inject hands the activity to
 * injectEditContactActivity, which first gives it a fragment injector that dispatches over a
 * 37-entry map from fragment classes to subcomponent-builder providers. It then sets an
 * EditContactPresenter built from an edit-address use case and an avatar-upload interactor, and a
 * fetcher is injected into that presenter after construction. This class caches nothing: each
 * helper builds new objects on every call, and any state shared with other subcomponents lives in
 * AppComponentImpl's modules and provider fields.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.EditContactActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.di.EditAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.UploadAvatarRepositoryFactory;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUploadInteractor;
import jp.selrerex.android.renew.addressbook.usecase.EditAddressUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivityMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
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
 * Instances come from EditContactActivitySubcomponentBuilder.build, which constructs one only
 * after an activity has been seeded.
 */
final class EditContactActivitySubcomponentImpl implements EditContactActivitySubcomponent {
  /**
   * The class's only state, passed through unchanged from the builder; every module and provider
   * read below is reached through it.
   */
  private final AppComponentImpl appComponentImpl;

  /**
   * The builder is accepted but not kept, because inject receives the activity directly instead of
   * reading the seeded one.
   */
  EditContactActivitySubcomponentImpl(
      AppComponentImpl appComponentImpl,
      EditContactActivitySubcomponentBuilder editContactActivitySubcomponentBuilder) {
    this.appComponentImpl = appComponentImpl;
  }

  /**
   * Wraps a freshly built class-to-provider map in a new dispatcher on each call; the dispatcher
   * looks fragments up by their exact class, so a fragment class absent from the map gets no
   * injector from it.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory
        .newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Wraps the repository returned by the address module's provide method; if that method yields
   * null, checkNotNull throws a NullPointerException with the message below instead of passing
   * null into the use case.
   */
  private EditAddressUseCase getEditAddressUseCase() {
    return new EditAddressUseCase(Preconditions.checkNotNull(
        EditAddressRepositoryFactory.proxyProvideEditAddressRepository(
            appComponentImpl.addressModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Construction and member injection are separate steps: the factory passes both use cases to the
   * constructor, and only afterwards does injectEditContactPresenter set the fetcher. Every call
   * yields a new presenter with new use cases.
   */
  private EditContactPresenter getEditContactPresenter() {
    return injectEditContactPresenter(EditContactPresenterFactory.newEditContactPresenter(
        getEditAddressUseCase(), getUploadAvatarUseCase()));
  }

  /**
   * Keys are the fragment classes this activity's fragment dispatcher can serve. Values are the
   * application component's own builder provider fields, so lookups reach the same provider
   * objects that the other subcomponents' maps use.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
  getMapOfClassOfAndProviderOfFactoryOf() {
    // 37 is the expected size and equals the put calls below: 10 calendar, 7 address, 10 mail, 5
    // task and 5 memo fragments. Each raw Provider cast widens a field's specific builder type to
    // the map's wildcard value type, so the compiler does not check that a provider matches its
    // key.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector
        .Factory<? extends Fragment>>>newMapBuilder(37)
        .put(CalendarByMonthFragment.class, (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class, (Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class, (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class, (Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class, (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class, (Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class, (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(CalendarSettingFragment.class, (Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(CalendarByWeekGroupItemFragment.class, (Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class, (Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class, (Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class, (Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class, (Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class, (Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class, (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class, (Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class, (Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class, (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByMsgIdFragment.class, (Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByPagingFragment.class, (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(MailCompositionFragment.class, (Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(MailDetailRenewFragment.class, (Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(SearchingMailFragment.class, (Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider)
        .put(AdvanceSearchFragment.class, (Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(ExternalDomainCheckFragment.class, (Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(MailItemDetailFragment.class, (Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(MailSettingFragment.class, (Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider)
        .put(TaskLeftMenuFragment.class, (Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(TaskListFragment.class, (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider)
        .put(TaskModifyFragment.class, (Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider)
        .put(TaskSettingFragment.class, (Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider)
        .put(TaskDetailFragment.class, (Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider)
        .put(MemoListFragment.class, (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider)
        .put(MemoDetailFragment.class, (Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider)
        .put(MemoModifyFragment.class, (Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider)
        .put(MemoLeftMenuFragment.class, (Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(MemoSettingFragment.class, (Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Follows the same null-checked pattern as getEditAddressUseCase, except that the repository
   * comes from the API address module instead of the address module.
   */
  private AvatarUploadInteractor getUploadAvatarUseCase() {
    return new AvatarUploadInteractor(Preconditions.checkNotNull(
        UploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(
            appComponentImpl.apiAddressModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Sets the activity's two members and returns the same instance for chaining; injecting one
   * activity twice replaces both fields with newly built objects.
   */
  private EditContactActivity injectEditContactActivity(EditContactActivity instance) {
    // Each call passes a brand-new dispatcher, so two activities never share one, although their
    // map values are the same application-level providers.
    BaseActivityMembersInjector
        .injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // getEditContactPresenter runs here, so the whole chain of repositories, use cases, presenter
    // and fetcher is built during this single injection.
    EditContactActivityMembersInjector
        .injectMEditContactPresenter(instance, getEditContactPresenter());
    return instance;
  }

  /**
   * The fetcher is the only member set after construction; whether presenters share a single
   * fetcher depends on what the provider's get returns, which this class does not control.
   */
  private EditContactPresenter injectEditContactPresenter(EditContactPresenter instance) {
    BaseApiPresenter_MembersInjector
        .injectFetcher(instance, appComponentImpl.provideFetcherProvider.get());
    return instance;
  }

  /**
   * The result of injectEditContactActivity is dropped because the activity argument is modified
   * in place.
   */
  @Override
  public void inject(EditContactActivity activity) {
    injectEditContactActivity(activity);
  }
}
