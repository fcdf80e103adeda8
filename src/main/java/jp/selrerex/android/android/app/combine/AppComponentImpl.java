/*
 * Builds the application's root dependency graph and injects it into AndroidRenewApplication. The
 * package-private constructor is reached through builder() and runs initialize(), which does three
 * things: it creates one builder provider per screen, each holding this component; it copies
 * module instances from the builder; and it wraps shared factories in DoubleCheck so each yields
 * one instance per component. inject() then hands the application an activity injector and a
 * fragment injector. The activity injector picks a subcomponent builder by activity class from a
 * ten-entry map. The fragment injector is built from an empty map.
 */
package jp.selrerex.android.android.app.combine;

import android.app.Activity;
import android.app.Fragment;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import jp.selrerex.android.renew.addressbook.di.AddressRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.AvatarFetcherFactory;
import jp.selrerex.android.renew.addressbook.di.CardRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ContactMenuListActivitySubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.di.DetailContactActivitySubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.di.EditContactActivitySubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.di.ListAddressFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.di.ListCardFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.di.ListContactActivitySubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.di.ListGlobalRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.NetworkModule;
import jp.selrerex.android.renew.calendar.CalendarActivitySubcomponentBuilder;
import jp.selrerex.android.renew.calendar.CalendarByAgendaSubcomponentBuilder;
import jp.selrerex.android.renew.calendar.CalendarByDaySubcomponentBuilder;
import jp.selrerex.android.renew.calendar.CalendarByGroupWeekSubcomponentBuilder;
import jp.selrerex.android.renew.calendar.CalendarByMonthItemSubcomponentBuilder;
import jp.selrerex.android.renew.calendar.CalendarByMonthSubcomponentBuilder;
import jp.selrerex.android.renew.calendar.CalendarByWeekGroupItemSubcomponentBuilder;
import jp.selrerex.android.renew.calendar.CalendarGroupListSubcomponentBuilder;
import jp.selrerex.android.renew.calendar.CalendarItemDetailSubcomponentBuilder;
import jp.selrerex.android.renew.calendar.CalendarModifySubcomponentBuilder;
import jp.selrerex.android.renew.calendar.CalendarRepositoryModule;
import jp.selrerex.android.renew.calendar.CalendarSettingSubcomponentBuilder;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.di.module.AppModule;
import jp.selrerex.android.renew.core.di.module.CompositeDisposableFactory;
import jp.selrerex.android.renew.core.di.module.CoreModule;
import jp.selrerex.android.renew.core.di.module.DumpToIgnoreCompiledErrorFactory;
import jp.selrerex.android.renew.core.di.module.FetcherFactory;
import jp.selrerex.android.renew.core.di.module.PreferencesFactory;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.mail.di.AddressTreeActivitySubcomponentBuilder;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.di.ExternalDomainCheckFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.di.MailActivitySubcomponentBuilder;
import jp.selrerex.android.renew.mail.di.MailCompositionFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.di.MailDetailRenewFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.di.MailItemDetailFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.di.MailRepositoryModule;
import jp.selrerex.android.renew.mail.di.MailSettingFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.di.MenuTreeFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.di.SearchingMailFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.memo.di.MemoActivitySubcomponentBuilder;
import jp.selrerex.android.renew.memo.di.MemoDetailFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.memo.di.MemoLeftMenuFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.memo.di.MemoListFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.memo.di.MemoModifyFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.memo.di.MemoModule;
import jp.selrerex.android.renew.memo.di.MemoSettingFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivitySubcomponentBuilder;
import jp.selrerex.android.renew.task.di.ModifyTaskRepositoryFactory;
import jp.selrerex.android.renew.task.di.TaskActivitySubcomponentBuilder;
import jp.selrerex.android.renew.task.di.TaskDetailFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.task.di.TaskListFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.task.di.TaskModifyFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.task.di.TaskRepositoryModule;
import jp.selrerex.android.renew.task.di.TaskSettingFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.task.remote.TaskWriter;
import jp.selrerex.android.renew.task.usecase.MarkTaskCompleteUseCase;
import jp.selrerex.android.renew.task.usecase.MarkTaskCompleteUseCaseFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;

public final class AppComponentImpl implements AndroidRenewApplicationComponent {
  /**
   * Module fields are package-private and hold the instances taken from the builder in
   * initialize(). Their names do not follow their types (apiModule is an AppModule, appModule is a
   * CoreModule), so match them by type when wiring new code.
   */
  CalendarRepositoryModule calendarModule;

  AppModule apiModule;

  AddressRepositoryModule addressModule;

  NetworkModule apiAddressModule;

  CardRepositoryModule cardModule;

  ListGlobalRepositoryModule globalModule;

  MailRepositoryModule mailDataModule;

  TaskRepositoryModule taskModule;

  CoreModule appModule;

  MemoModule memoRepoModule;

  /**
   * Activity-level builder providers are private because they are read only when the activity map
   * is assembled. Each must be assigned in initialize() and listed in
   * getMapOfClassOfAndProviderOfFactoryOf(), or its activity gets no injector.
   */
  private Provider<CalendarActivitySubcomponentBuilder>
      calendarActivitySubcomponentBuilderProvider;

  private Provider<ListContactActivitySubcomponentBuilder>
      listContactActivitySubcomponentBuilderProvider;

  private Provider<EditContactActivitySubcomponentBuilder>
      editContactActivitySubcomponentBuilderProvider;

  private Provider<DetailContactActivitySubcomponentBuilder>
      detailContactActivitySubcomponentBuilderProvider;

  private Provider<ContactMenuListActivitySubcomponentBuilder>
      contactMenuListActivitySubcomponentBuilderProvider;

  private Provider<SmartBrowserActivitySubcomponentBuilder>
      smartBrowserActivitySubcomponentBuilderProvider;

  private Provider<MailActivitySubcomponentBuilder> mailActivitySubcomponentBuilderProvider;

  private Provider<AddressTreeActivitySubcomponentBuilder>
      addressTreeActivitySubcomponentBuilderProvider;

  private Provider<TaskActivitySubcomponentBuilder> taskActivitySubcomponentBuilderProvider;

  private Provider<MemoActivitySubcomponentBuilder> memoActivitySubcomponentBuilderProvider;

  /**
   * Fragment-level builder providers are package-private and none of them goes into the fragment
   * injector map, which is empty. Any code that needs one reads the field directly from this
   * component.
   */
  Provider<CalendarByMonthSubcomponentBuilder> calendarByMonthFragmentSubcomponentBuilderProvider;

  Provider<CalendarByMonthItemSubcomponentBuilder>
      calendarByMonthItemFragmentSubcomponentBuilderProvider;

  Provider<CalendarByDaySubcomponentBuilder> calendarByDayFragmentSubcomponentBuilderProvider;

  Provider<CalendarItemDetailSubcomponentBuilder>
      calendarItemDetailFragmentSubcomponentBuilderProvider;

  Provider<CalendarModifySubcomponentBuilder> calendarModifyFragmentSubcomponentBuilderProvider;

  Provider<CalendarGroupListSubcomponentBuilder>
      calendarGroupListFragmentSubcomponentBuilderProvider;

  Provider<CalendarByAgendaSubcomponentBuilder>
      calendarByAgendaFragmentSubcomponentBuilderProvider;

  Provider<CalendarSettingSubcomponentBuilder> calendarSettingFragmentSubcomponentBuilderProvider;

  Provider<CalendarByWeekGroupItemSubcomponentBuilder>
      calendarByWeekGroupItemFragmentSubcomponentBuilderProvider;

  Provider<CalendarByGroupWeekSubcomponentBuilder>
      calendarByGroupWeekFragmentSubcomponentBuilderProvider;

  Provider<ListAddressFragmentSubcomponentBuilder> listAddressFragmentSubcomponentBuilderProvider;

  Provider<LinkServiceFragmentSubcomponentBuilder> linkServiceFragmentSubcomponentBuilderProvider;

  Provider<DetailAddressFragmentSubcomponentBuilder>
      detailAddressFragmentSubcomponentBuilderProvider;

  Provider<ContactSettingFragmentSubcomponentBuilder>
      contactSettingFragmentSubcomponentBuilderProvider;

  Provider<ListCardFragmentSubcomponentBuilder> listCardFragmentSubcomponentBuilderProvider;

  Provider<DetailCardFragmentSubcomponentBuilder> detailCardFragmentSubcomponentBuilderProvider;

  Provider<ListGlobalFragmentSubcomponentBuilder> listGlobalFragmentSubcomponentBuilderProvider;

  Provider<MenuTreeFragmentSubcomponentBuilder> menuTreeFragmentSubcomponentBuilderProvider;

  Provider<LoadingMailListByMsgIdFragmentSubcomponentBuilder>
      loadingMailListByMsgIdFragmentSubcomponentBuilderProvider;

  Provider<LoadingMailListByPagingFragmentSubcomponentBuilder>
      loadingMailListByPagingFragmentSubcomponentBuilderProvider;

  Provider<MailCompositionFragmentSubcomponentBuilder>
      mailCompositionFragmentSubcomponentBuilderProvider;

  Provider<MailDetailRenewFragmentSubcomponentBuilder>
      mailDetailRenewFragmentSubcomponentBuilderProvider;

  Provider<SearchingMailFragmentSubcomponentBuilder>
      searchingMailFragmentSubcomponentBuilderProvider;

  Provider<AdvanceSearchFragmentSubcomponentBuilder>
      advanceSearchFragmentSubcomponentBuilderProvider;

  Provider<ExternalDomainCheckFragmentSubcomponentBuilder>
      externalDomainCheckFragmentSubcomponentBuilderProvider;

  Provider<MailItemDetailFragmentSubcomponentBuilder>
      mailItemDetailFragmentSubcomponentBuilderProvider;

  Provider<MailSettingFragmentSubcomponentBuilder> mailSettingFragmentSubcomponentBuilderProvider;

  Provider<TaskLeftMenuFragmentSubcomponentBuilder> taskLeftMenuFragmentSubcomponentBuilderProvider;

  Provider<TaskListFragmentSubcomponentBuilder> taskListFragmentSubcomponentBuilderProvider;

  Provider<TaskModifyFragmentSubcomponentBuilder> taskModifyFragmentSubcomponentBuilderProvider;

  Provider<TaskSettingFragmentSubcomponentBuilder> taskSettingFragmentSubcomponentBuilderProvider;

  Provider<TaskDetailFragmentSubcomponentBuilder> taskDetailFragmentSubcomponentBuilderProvider;

  Provider<MemoListFragmentSubcomponentBuilder> memoListFragmentSubcomponentBuilderProvider;

  Provider<MemoDetailFragmentSubcomponentBuilder> memoDetailFragmentSubcomponentBuilderProvider;

  Provider<MemoModifyFragmentSubcomponentBuilder> memoModifyFragmentSubcomponentBuilderProvider;

  Provider<MemoLeftMenuFragmentSubcomponentBuilder> memoLeftMenuFragmentSubcomponentBuilderProvider;

  Provider<MemoSettingFragmentSubcomponentBuilder> memoSettingFragmentSubcomponentBuilderProvider;

  /**
   * Written fully qualified because the addressbook RequestManager shares its simple name with the
   * imported core RequestManager that provideFetcherProvider yields. It is built from
   * apiAddressModule and cached by DoubleCheck.
   */
  Provider<jp.selrerex.android.renew.addressbook.request.RequestManager> getFetcherAvatarProvider;

  Provider<AppSettings> preferencesProvider;

  /**
   * The single CompositeDisposable for this component. It is passed into both the fetcher factory
   * and the task-complete use case factory, so both work against the same instance.
   */
  Provider<io.reactivex.disposables.CompositeDisposable> provideCompositeDisposableProvider;

  Provider<RequestManager> provideFetcherProvider;

  Provider<CompiledErrorDump> provideDumpToIgnoreCompiledErrorProvider;

  /**
   * Not wrapped in DoubleCheck, so every get() on this provider goes back to
   * ModifyTaskRepositoryFactory. The use case provider above it is cached, so that use case asks
   * for a TaskWriter at most once.
   */
  private Provider<TaskWriter> provideModifyTaskRepositoryProvider;

  Provider<MarkTaskCompleteUseCase> updateTaskCompleteStatusUseCaseProvider;

  /**
   * All field setup is delegated to initialize(). The component is usable only after the
   * constructor returns, because the builder providers it creates receive this while the fields
   * are still being filled.
   */
  AppComponentImpl(ApplicationComponentBuilderImpl builder) {
    initialize(builder);

  }

  /**
   * Entry point for building the component. It returns an ApplicationComponentBuilderImpl typed as
   * AppComponentBuilder, and that builder later passes itself to the constructor.
   */
  public static AppComponentBuilder builder() {
    return new ApplicationComponentBuilderImpl();
  }

  /**
   * Builds a new DispatchingAndroidInjector on every call, from a map that is itself rebuilt each
   * time. Each injection therefore sees the builder providers as they stand at that moment.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * The fragment map is empty, so the returned injector holds no factory for any
   * android.app.Fragment class.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap());
  }

  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf(
      ) {
    // Ten entries with an expected size of 10, one per activity provider field. When adding an
    // activity, add a put call and raise the size. The raw Provider casts get around generic
    // invariance: Provider<XSubcomponentBuilder> is not a Provider<AndroidInjector.Factory<?
    // extends Activity>>. The compiler therefore does not check that each builder type matches its
    // activity key.
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(10).put(CalendarActivity.class, (Provider) calendarActivitySubcomponentBuilderProvider).put(ListContactActivity.class, (Provider) listContactActivitySubcomponentBuilderProvider).put(EditContactActivity.class, (Provider) editContactActivitySubcomponentBuilderProvider).put(DetailContactActivity.class, (Provider) detailContactActivitySubcomponentBuilderProvider).put(ContactMenuListActivity.class, (Provider) contactMenuListActivitySubcomponentBuilderProvider).put(SmartBrowserActivity.class, (Provider) smartBrowserActivitySubcomponentBuilderProvider).put(MailActivity.class, (Provider) mailActivitySubcomponentBuilderProvider).put(AddressTreeActivity.class, (Provider) addressTreeActivitySubcomponentBuilderProvider).put(TaskActivity.class, (Provider) taskActivitySubcomponentBuilderProvider).put(MemoActivity.class, (Provider) memoActivitySubcomponentBuilderProvider).build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationComponentBuilderImpl builder) {
    // The builder providers only store this and create nothing until get() is called, so they can
    // be made before any module field is set.
    this.calendarActivitySubcomponentBuilderProvider = new CalendarActivitySubcomponentBuilderProvider(this);
    this.listContactActivitySubcomponentBuilderProvider = new ListContactActivitySubcomponentBuilderProvider(this);
    this.editContactActivitySubcomponentBuilderProvider = new EditContactActivitySubcomponentBuilderProvider(this);
    this.detailContactActivitySubcomponentBuilderProvider = new DetailContactActivitySubcomponentBuilderProvider(this);
    this.contactMenuListActivitySubcomponentBuilderProvider = new ContactMenuListActivitySubcomponentBuilderProvider(this);
    this.smartBrowserActivitySubcomponentBuilderProvider = new SmartBrowserActivitySubcomponentBuilderProvider(this);
    this.mailActivitySubcomponentBuilderProvider = new MailActivitySubcomponentBuilderProvider(this);
    this.addressTreeActivitySubcomponentBuilderProvider = new AddressTreeActivitySubcomponentBuilderProvider(this);
    this.taskActivitySubcomponentBuilderProvider = new TaskActivitySubcomponentBuilderProvider(this);
    this.memoActivitySubcomponentBuilderProvider = new MemoActivitySubcomponentBuilderProvider(this);
    this.calendarByMonthFragmentSubcomponentBuilderProvider = new CalendarByMonthFragmentSubcomponentBuilderProvider(this);
    this.calendarByMonthItemFragmentSubcomponentBuilderProvider = new CalendarByMonthItemFragmentSubcomponentBuilderProvider(this);
    this.calendarByDayFragmentSubcomponentBuilderProvider = new CalendarByDayFragmentSubcomponentBuilderProvider(this);
    this.calendarItemDetailFragmentSubcomponentBuilderProvider = new CalendarItemDetailFragmentSubcomponentBuilderProvider(this);
    this.calendarModifyFragmentSubcomponentBuilderProvider = new CalendarModifyFragmentSubcomponentBuilderProvider(this);
    this.calendarGroupListFragmentSubcomponentBuilderProvider = new CalendarGroupListFragmentSubcomponentBuilderProvider(this);
    this.calendarByAgendaFragmentSubcomponentBuilderProvider = new CalendarByAgendaFragmentSubcomponentBuilderProvider(this);
    this.calendarSettingFragmentSubcomponentBuilderProvider = new CalendarSettingFragmentSubcomponentBuilderProvider(this);
    this.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider = new CalendarByWeekGroupItemFragmentSubcomponentBuilderProvider(this);
    this.calendarByGroupWeekFragmentSubcomponentBuilderProvider = new CalendarByGroupWeekFragmentSubcomponentBuilderProvider(this);
    this.listAddressFragmentSubcomponentBuilderProvider = new ListAddressFragmentSubcomponentBuilderProvider(this);
    this.linkServiceFragmentSubcomponentBuilderProvider = new LinkServiceFragmentSubcomponentBuilderProvider(this);
    this.detailAddressFragmentSubcomponentBuilderProvider = new DetailAddressFragmentSubcomponentBuilderProvider(this);
    this.contactSettingFragmentSubcomponentBuilderProvider = new ContactSettingFragmentSubcomponentBuilderProvider(this);
    this.listCardFragmentSubcomponentBuilderProvider = new ListCardFragmentSubcomponentBuilderProvider(this);
    this.detailCardFragmentSubcomponentBuilderProvider = new DetailCardFragmentSubcomponentBuilderProvider(this);
    this.listGlobalFragmentSubcomponentBuilderProvider = new ListGlobalFragmentSubcomponentBuilderProvider(this);
    this.menuTreeFragmentSubcomponentBuilderProvider = new MenuTreeFragmentSubcomponentBuilderProvider(this);
    this.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider = new LoadingMailListByMsgIdFragmentSubcomponentBuilderProvider(this);
    this.loadingMailListByPagingFragmentSubcomponentBuilderProvider = new LoadingMailListByPagingFragmentSubcomponentBuilderProvider(this);
    this.mailCompositionFragmentSubcomponentBuilderProvider = new MailCompositionFragmentSubcomponentBuilderProvider(this);
    this.mailDetailRenewFragmentSubcomponentBuilderProvider = new MailDetailRenewFragmentSubcomponentBuilderProvider(this);
    this.searchingMailFragmentSubcomponentBuilderProvider = new SearchingMailFragmentSubcomponentBuilderProvider(this);
    this.advanceSearchFragmentSubcomponentBuilderProvider = new AdvanceSearchFragmentSubcomponentBuilderProvider(this);
    this.externalDomainCheckFragmentSubcomponentBuilderProvider = new ExternalDomainCheckFragmentSubcomponentBuilderProvider(this);
    this.mailItemDetailFragmentSubcomponentBuilderProvider = new MailItemDetailFragmentSubcomponentBuilderProvider(this);
    this.mailSettingFragmentSubcomponentBuilderProvider = new MailSettingFragmentSubcomponentBuilderProvider(this);
    this.taskLeftMenuFragmentSubcomponentBuilderProvider = new TaskLeftMenuFragmentSubcomponentBuilderProvider(this);
    this.taskListFragmentSubcomponentBuilderProvider = new TaskListFragmentSubcomponentBuilderProvider(this);
    this.taskModifyFragmentSubcomponentBuilderProvider = new TaskModifyFragmentSubcomponentBuilderProvider(this);
    this.taskSettingFragmentSubcomponentBuilderProvider = new TaskSettingFragmentSubcomponentBuilderProvider(this);
    this.taskDetailFragmentSubcomponentBuilderProvider = new TaskDetailFragmentSubcomponentBuilderProvider(this);
    this.memoListFragmentSubcomponentBuilderProvider = new MemoListFragmentSubcomponentBuilderProvider(this);
    this.memoDetailFragmentSubcomponentBuilderProvider = new MemoDetailFragmentSubcomponentBuilderProvider(this);
    this.memoModifyFragmentSubcomponentBuilderProvider = new MemoModifyFragmentSubcomponentBuilderProvider(this);
    this.memoLeftMenuFragmentSubcomponentBuilderProvider = new MemoLeftMenuFragmentSubcomponentBuilderProvider(this);
    this.memoSettingFragmentSubcomponentBuilderProvider = new MemoSettingFragmentSubcomponentBuilderProvider(this);
    this.calendarModule = builder.calendarModule;
    // DoubleCheck.provider memoizes the wrapped factory. The first get() runs PreferencesFactory
    // and every later get() returns that same AppSettings instance.
    this.preferencesProvider = dagger.internal.DoubleCheck.provider(PreferencesFactory.create(builder.appModule));
    this.provideCompositeDisposableProvider = dagger.internal.DoubleCheck.provider(CompositeDisposableFactory.create(builder.appModule));
    // Uses the cached composite disposable provider assigned just above, so the fetcher is built
    // against the shared CompositeDisposable.
    this.provideFetcherProvider = dagger.internal.DoubleCheck.provider(FetcherFactory.create(builder.appModule, provideCompositeDisposableProvider));
    this.addressModule = builder.addressModule;
    this.apiAddressModule = builder.apiAddressModule;
    this.cardModule = builder.cardModule;
    this.apiModule = builder.apiModule;
    this.provideDumpToIgnoreCompiledErrorProvider = dagger.internal.DoubleCheck.provider(DumpToIgnoreCompiledErrorFactory.create(builder.appModule));
    this.getFetcherAvatarProvider = dagger.internal.DoubleCheck.provider(AvatarFetcherFactory.create(builder.apiAddressModule));
    this.globalModule = builder.globalModule;
    this.mailDataModule = builder.mailDataModule;
    this.taskModule = builder.taskModule;
    this.provideModifyTaskRepositoryProvider = ModifyTaskRepositoryFactory.create(builder.taskModule);
    // Both inputs must already be assigned. The result is cached, so the MarkTaskCompleteUseCase
    // is created once even though its TaskWriter source is not cached.
    this.updateTaskCompleteStatusUseCaseProvider = dagger.internal.DoubleCheck.provider(MarkTaskCompleteUseCaseFactory.create(provideCompositeDisposableProvider, provideModifyTaskRepositoryProvider));
    // builder.appModule has already fed several factories above. Storing it here only makes it
    // readable from the field after construction.
    this.appModule = builder.appModule;
    this.memoRepoModule = builder.memoRepoModule;
  }

  /**
   * Sets the activity injector, then the fragment injector, then calls injectSetInjected last.
   * Each call creates new dispatching injectors, so injecting twice replaces the earlier ones.
   */
  private AndroidRenewApplication injectAndroidRenewApplication(AndroidRenewApplication instance) {
    AndroidRenewApplicationMembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    AndroidRenewApplicationMembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    AndroidRenewApplicationMembersInjector.injectSetInjected(instance);
    return instance;
  }

  /**
   * The only injection target this component declares. It returns nothing and mutates the passed
   * application in place.
   */
  @Override
  public void inject(AndroidRenewApplication application) {
    injectAndroidRenewApplication(application);
  }

}
