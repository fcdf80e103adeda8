/*
 * Wires the business chat application's dependency graph with Dagger. A builder supplies the
 * module instances, and the constructor hands them to initialize. That method stores them and
 * creates one provider per activity, fragment or dialog subcomponent builder, plus scoped
 * providers for shared services such as preferences and a CompositeDisposable. When inject is
 * called on the application, the component builds two DispatchingAndroidInjectors and passes both
 * into the application through AndroidRenewApplicationMembersInjector. The activity injector uses
 * a fourteen-entry map from activity class to builder provider, and the fragment injector uses an
 * empty map. The constructor runs initialize, so every provider field is set before inject can be
 * reached.
 */
package jp.selrerex.android.ui.businesschat;

import android.app.Activity;
import android.app.Fragment;

import java.util.Collections;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import io.reactivex.disposables.CompositeDisposable;
import jp.selrerex.android.android.app.combine.AndroidRenewApplicationMembersInjector;
import jp.selrerex.android.renew.addressbook.request.RequestManager;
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
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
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
import jp.selrerex.android.renew.core.di.module.AppModule;
import jp.selrerex.android.renew.core.di.module.CompositeDisposableFactory;
import jp.selrerex.android.renew.core.di.module.CoreModule;
import jp.selrerex.android.renew.core.di.module.DumpToIgnoreCompiledErrorFactory;
import jp.selrerex.android.renew.core.di.module.FetcherFactory;
import jp.selrerex.android.renew.core.di.module.PreferencesFactory;
import jp.selrerex.android.renew.core.preferences.AppSettings;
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
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.memo.di.MemoActivitySubcomponentBuilder;
import jp.selrerex.android.renew.memo.di.MemoDetailFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.memo.di.MemoLeftMenuFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.memo.di.MemoListFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.memo.di.MemoModifyFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.memo.di.MemoModule;
import jp.selrerex.android.renew.memo.di.MemoSettingFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity;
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
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.msteam.di.BusinessChatSpiceManagerFactory;
import jp.selrerex.msteam.di.ChatActivitySubcomponentBuilder;
import jp.selrerex.msteam.di.ChatGeneralFragmentSubcomponentBuilder;
import jp.selrerex.msteam.di.ChatTimeLineSubcomponentBuilder;
import jp.selrerex.msteam.di.FilesFragmentSubcomponentBuilder;
import jp.selrerex.msteam.di.MainActivitySubcomponentBuilder;
import jp.selrerex.msteam.di.MoreFragmentSubcomponentBuilder;
import jp.selrerex.msteam.di.PeopleFragmentSubcomponentBuilder;
import jp.selrerex.msteam.di.PeopleModeAllFragmentSubcomponentBuilder;
import jp.selrerex.msteam.di.PeopleModeTeamsFragmentSubcomponentBuilder;
import jp.selrerex.msteam.di.RepositoryModule;
import jp.selrerex.msteam.di.SelectionMentionDialogSubcomponentBuilder;
import jp.selrerex.msteam.di.TeamsFragmentSubcomponentBuilder;
import jp.selrerex.msteam.di.ThreadReplyChatActivitySubcomponentBuilder;
import jp.selrerex.msteam.di.UserProfileActivitySubcomponentBuilder;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;

/**
 * Outside this package, a component can only be created through builder(), since the constructor
 * is package-private. Provider and module fields are assigned once, during construction, and the
 * shown code never reassigns them.
 */
public final class DaggerBusinessChatComponent implements BusinessChatComponent {
    /**
     * Module references copied from the builder in initialize. They have no private modifier, so
     * classes in this package that hold the component can read them. Field names and types do not
     * line up here: apiModule holds an AppModule and appModule holds a CoreModule. Go by the type
     * when tracing a binding.
     */
    AppModule apiModule;

    /**
     * The NetworkModule from the builder. The same object is also handed to AvatarFetcherFactory
     * in initialize, so the avatar RequestManager and anything reading this field share one module
     * instance.
     */
    NetworkModule apiAddressModule;

    /**
     * CalendarRepositoryModule, copied as a plain reference. No provider in initialize is built
     * from it.
     */
    CalendarRepositoryModule calendarModule;

    /**
     * AddressRepositoryModule, stored for readers of the component. No provider in initialize is
     * built from it.
     */
    AddressRepositoryModule addressModule;

    CardRepositoryModule cardModule;

    ListGlobalRepositoryModule globalModule;

    /**
     * MailRepositoryModule. Like the calendar, address, card and global modules, it is only stored
     * here and not turned into a provider in this class.
     */
    MailRepositoryModule mailDataModule;

    /**
     * The chat RepositoryModule. It is also the source of the scoped RequestExecutor created
     * through BusinessChatSpiceManagerFactory.
     */
    RepositoryModule mSTRepositoryModule;

    /**
     * TaskRepositoryModule. The TaskWriter provider built from it feeds the
     * MarkTaskCompleteUseCase provider.
     */
    TaskRepositoryModule taskModule;

    MemoModule memoRepoModule;

    /**
     * Declared as CoreModule but filled from builder.appModule. The preferences,
     * CompositeDisposable, fetcher and CompiledErrorDump factories all receive that same object.
     */
    CoreModule appModule;

    /**
     * The fourteen private activity builder providers begin here. They are the values of the
     * activity injector map, each keyed by its activity class in
     * getMapOfClassOfAndProviderOfFactoryOf.
     */
    private javax.inject.Provider<CalendarActivitySubcomponentBuilder> calendarActivitySubcomponentBuilderProvider;

    private javax.inject.Provider<ListContactActivitySubcomponentBuilder> listContactActivitySubcomponentBuilderProvider;

    private javax.inject.Provider<EditContactActivitySubcomponentBuilder> editContactActivitySubcomponentBuilderProvider;

    private javax.inject.Provider<DetailContactActivitySubcomponentBuilder> detailContactActivitySubcomponentBuilderProvider;

    private javax.inject.Provider<ContactMenuListActivitySubcomponentBuilder> contactMenuListActivitySubcomponentBuilderProvider;

    private javax.inject.Provider<SmartBrowserActivitySubcomponentBuilder> smartBrowserActivitySubcomponentBuilderProvider;

    private javax.inject.Provider<MailActivitySubcomponentBuilder> mailActivitySubcomponentBuilderProvider;

    private javax.inject.Provider<AddressTreeActivitySubcomponentBuilder> addressTreeActivitySubcomponentBuilderProvider;

    private javax.inject.Provider<TaskActivitySubcomponentBuilder> taskActivitySubcomponentBuilderProvider;

    private javax.inject.Provider<MemoActivitySubcomponentBuilder> memoActivitySubcomponentBuilderProvider;

    /**
     * The chat activities' builder providers, keyed in the activity map by MSTChatActivity,
     * MSTThreadReplyChatActivity, MSTMainActivity and MSTUserProfileActivity respectively.
     */
    private javax.inject.Provider<ChatActivitySubcomponentBuilder> mSTChatActivitySubcomponentBuilderProvider;

    private javax.inject.Provider<ThreadReplyChatActivitySubcomponentBuilder> mSTThreadReplyChatActivitySubcomponentBuilderProvider;

    private javax.inject.Provider<MainActivitySubcomponentBuilder> mSTMainActivitySubcomponentBuilderProvider;

    private javax.inject.Provider<UserProfileActivitySubcomponentBuilder> mSTUserProfileActivitySubcomponentBuilderProvider;

    /**
     * Fragment builder providers begin here. They are package-private, and none of them is placed
     * into either injector map built by this class.
     */
    javax.inject.Provider<CalendarByMonthSubcomponentBuilder> calendarByMonthFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<CalendarByMonthItemSubcomponentBuilder> calendarByMonthItemFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<CalendarByDaySubcomponentBuilder> calendarByDayFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<CalendarItemDetailSubcomponentBuilder> calendarItemDetailFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<CalendarModifySubcomponentBuilder> calendarModifyFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<CalendarGroupListSubcomponentBuilder> calendarGroupListFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<CalendarByAgendaSubcomponentBuilder> calendarByAgendaFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<CalendarSettingSubcomponentBuilder> calendarSettingFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<CalendarByWeekGroupItemSubcomponentBuilder> calendarByWeekGroupItemFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<CalendarByGroupWeekSubcomponentBuilder> calendarByGroupWeekFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<ListAddressFragmentSubcomponentBuilder> listAddressFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<LinkServiceFragmentSubcomponentBuilder> linkServiceFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<DetailAddressFragmentSubcomponentBuilder> detailAddressFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<ContactSettingFragmentSubcomponentBuilder> contactSettingFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<ListCardFragmentSubcomponentBuilder> listCardFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<DetailCardFragmentSubcomponentBuilder> detailCardFragmentSubcomponentBuilderProvider;

    /**
     * Scoped provider of the address book RequestManager, built from the NetworkModule via
     * AvatarFetcherFactory. It is a different class from the core.data RequestManager declared
     * further down, despite the shared simple name.
     */
    javax.inject.Provider<RequestManager> getFetcherAvatarProvider;

    javax.inject.Provider<ListGlobalFragmentSubcomponentBuilder> listGlobalFragmentSubcomponentBuilderProvider;

    /**
     * Mail fragment builder providers. Like the other fragment providers, each is created in
     * initialize with a reference to this component.
     */
    javax.inject.Provider<MenuTreeFragmentSubcomponentBuilder> menuTreeFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<LoadingMailListByMsgIdFragmentSubcomponentBuilder> loadingMailListByMsgIdFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<LoadingMailListByPagingFragmentSubcomponentBuilder> loadingMailListByPagingFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<MailCompositionFragmentSubcomponentBuilder> mailCompositionFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<MailDetailRenewFragmentSubcomponentBuilder> mailDetailRenewFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<SearchingMailFragmentSubcomponentBuilder> searchingMailFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<AdvanceSearchFragmentSubcomponentBuilder> advanceSearchFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<ExternalDomainCheckFragmentSubcomponentBuilder> externalDomainCheckFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<MailItemDetailFragmentSubcomponentBuilder> mailItemDetailFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<MailSettingFragmentSubcomponentBuilder> mailSettingFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<TaskLeftMenuFragmentSubcomponentBuilder> taskLeftMenuFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<TaskListFragmentSubcomponentBuilder> taskListFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<TaskModifyFragmentSubcomponentBuilder> taskModifyFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<TaskSettingFragmentSubcomponentBuilder> taskSettingFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<TaskDetailFragmentSubcomponentBuilder> taskDetailFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<MemoListFragmentSubcomponentBuilder> memoListFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<MemoDetailFragmentSubcomponentBuilder> memoDetailFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<MemoModifyFragmentSubcomponentBuilder> memoModifyFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<MemoLeftMenuFragmentSubcomponentBuilder> memoLeftMenuFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<MemoSettingFragmentSubcomponentBuilder> memoSettingFragmentSubcomponentBuilderProvider;

    /**
     * Chat fragment and dialog builder providers. They are created like the rest and are also
     * absent from the injector maps.
     */
    javax.inject.Provider<MoreFragmentSubcomponentBuilder> mSTMoreFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<FilesFragmentSubcomponentBuilder> mSTFilesFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<TeamsFragmentSubcomponentBuilder> mSTTeamsFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<ChatGeneralFragmentSubcomponentBuilder> mSTChatGeneralFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<ChatTimeLineSubcomponentBuilder> mSTChatTimeLineFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<PeopleFragmentSubcomponentBuilder> mSTPeopleFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<PeopleModeTeamsFragmentSubcomponentBuilder> mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<PeopleModeAllFragmentSubcomponentBuilder> mSTPeopleModeAllFragmentSubcomponentBuilderProvider;

    javax.inject.Provider<SelectionMentionDialogSubcomponentBuilder> mSTSelectionMentionDialogSubcomponentBuilderProvider;

    /**
     * Scoped with DoubleCheck in initialize. The first get() builds the value, and every later
     * get() on the same provider returns that one instance for the life of this component.
     */
    javax.inject.Provider<AppSettings> preferencesProvider;

    /**
     * One CompositeDisposable per component. The fetcher and MarkTaskCompleteUseCase providers are
     * both built on this provider, so any CompositeDisposable they draw from it is the same
     * instance.
     */
    javax.inject.Provider<CompositeDisposable> provideCompositeDisposableProvider;

    /**
     * Written fully qualified because the address book RequestManager is already imported under
     * the same simple name.
     */
    javax.inject.Provider<jp.selrerex.android.renew.core.data.RequestManager> provideFetcherProvider;

    javax.inject.Provider<CompiledErrorDump> provideDumpToIgnoreCompiledErrorProvider;

    /**
     * RequestExecutor from the chat RepositoryModule, scoped so that one executor serves the whole
     * component.
     */
    javax.inject.Provider<RequestExecutor> provideBusinessChatSpiceManagerProvider;

    /**
     * Unlike the other module-backed providers, this one is not wrapped in DoubleCheck, so it adds
     * no caching of its own.
     */
    private javax.inject.Provider<TaskWriter> provideModifyTaskRepositoryProvider;

    /**
     * Scoped, so every request shares one MarkTaskCompleteUseCase even though the TaskWriter
     * provider it is built from is unscoped.
     */
    javax.inject.Provider<MarkTaskCompleteUseCase> updateTaskCompleteStatusUseCaseProvider;

    /**
     * Builder module fields are read only once, inside initialize. Rebinding a builder field after
     * construction does not reach the component, although both still point at the same module
     * objects.
     */
    DaggerBusinessChatComponent(BusinessChatComponentBuilderImpl builder) {
        // Every provider field is assigned here, before the constructor returns.
        initialize(builder);
    }

    /**
     * Returns a fresh builder on each call, so two components built from separate calls never
     * share module choices through the builder.
     */
    public static BusinessChatComponentBuilder builder() {
        return new BusinessChatComponentBuilderImpl();
    }

    /**
     * Builds a new DispatchingAndroidInjector for activities on each call. The map it wraps holds
     * the same provider objects every time, so the builders and scoped state behind them are
     * shared even though the injector object is not.
     */
    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        // The providers in the map are consulted when an activity is injected, keyed by that
        // activity's class, not while the injector is being built.
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * The framework android.app.Fragment injector is built from an empty map, so it holds a
     * factory for no fragment class. The fragment builder providers declared above are not
     * registered here.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        // The explicit type arguments pin the empty map to the same Class-to-Provider-of-Factory
        // type the injector is built from.
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap());
    }

    /**
     * Maps each of the fourteen injectable activity classes to the provider of its subcomponent
     * builder. An activity class missing from this map cannot be injected through the activity
     * injector. Example: injecting a MailActivity looks up MailActivity.class and finds
     * mailActivitySubcomponentBuilderProvider.
     */
    private Map<Class<? extends Activity>, javax.inject.Provider<AndroidInjector.Factory<? extends Activity>>>
    getMapOfClassOfAndProviderOfFactoryOf() {
        // The size hint 14 equals the number of put calls. Each raw Provider cast drops generic
        // checking so a builder provider can sit in a map of AndroidInjector.Factory providers. A
        // builder that is not such a factory for its activity would therefore fail only when that
        // activity is injected. Adding an activity means adding a field, creating it in initialize
        // and adding a put here, with the hint kept in step.
        return MapBuilder.<Class<? extends Activity>, javax.inject.Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(14).put(CalendarActivity.class, (javax.inject.Provider) calendarActivitySubcomponentBuilderProvider).put(ListContactActivity.class, (javax.inject.Provider) listContactActivitySubcomponentBuilderProvider).put(EditContactActivity.class, (javax.inject.Provider) editContactActivitySubcomponentBuilderProvider).put(DetailContactActivity.class, (javax.inject.Provider) detailContactActivitySubcomponentBuilderProvider).put(ContactMenuListActivity.class, (javax.inject.Provider) contactMenuListActivitySubcomponentBuilderProvider).put(SmartBrowserActivity.class, (javax.inject.Provider) smartBrowserActivitySubcomponentBuilderProvider).put(MailActivity.class, (javax.inject.Provider) mailActivitySubcomponentBuilderProvider).put(AddressTreeActivity.class, (javax.inject.Provider) addressTreeActivitySubcomponentBuilderProvider).put(TaskActivity.class, (javax.inject.Provider) taskActivitySubcomponentBuilderProvider).put(MemoActivity.class, (javax.inject.Provider) memoActivitySubcomponentBuilderProvider).put(MSTChatActivity.class, (javax.inject.Provider) mSTChatActivitySubcomponentBuilderProvider).put(MSTThreadReplyChatActivity.class, (javax.inject.Provider) mSTThreadReplyChatActivitySubcomponentBuilderProvider).put(MSTMainActivity.class, (javax.inject.Provider) mSTMainActivitySubcomponentBuilderProvider).put(MSTUserProfileActivity.class, (javax.inject.Provider) mSTUserProfileActivitySubcomponentBuilderProvider).build();
    }

    /**
     * Order matters where one provider is built from another. The CompositeDisposable provider
     * must exist before the fetcher and use-case providers, and the TaskWriter provider before the
     * use-case provider. Those factories receive the field values at the moment of the call and
     * would otherwise be given null.
     */
    private void initialize(final BusinessChatComponentBuilderImpl builder) {
        // Each builder provider receives this component while it is still being initialized. When
        // these constructors run, the module fields and scoped providers assigned further down are
        // still null.
        this.calendarActivitySubcomponentBuilderProvider = new DaggerBusinessChatComponentCalendarActivitySubcomponentBuilderProvider(this);
        this.listContactActivitySubcomponentBuilderProvider = new DaggerBusinessChatComponentListContactActivitySubcomponentBuilderProvider(this);
        this.editContactActivitySubcomponentBuilderProvider = new DaggerBusinessChatComponentEditContactActivitySubcomponentBuilderProvider(this);
        this.detailContactActivitySubcomponentBuilderProvider = new DaggerBusinessChatComponentDetailContactActivitySubcomponentBuilderProvider(this);
        this.contactMenuListActivitySubcomponentBuilderProvider = new DaggerBusinessChatComponentContactMenuListActivitySubcomponentBuilderProvider(this);
        this.smartBrowserActivitySubcomponentBuilderProvider = new DaggerBusinessChatComponentSmartBrowserActivitySubcomponentBuilderProvider(this);
        this.mailActivitySubcomponentBuilderProvider = new DaggerBusinessChatComponentMailActivitySubcomponentBuilderProvider(this);
        this.addressTreeActivitySubcomponentBuilderProvider = new DaggerBusinessChatComponentAddressTreeActivitySubcomponentBuilderProvider(this);
        this.taskActivitySubcomponentBuilderProvider = new DaggerBusinessChatComponentTaskActivitySubcomponentBuilderProvider(this);
        this.memoActivitySubcomponentBuilderProvider = new DaggerBusinessChatComponentMemoActivitySubcomponentBuilderProvider(this);
        this.mSTChatActivitySubcomponentBuilderProvider = new DaggerBusinessChatComponentMSTChatActivitySubcomponentBuilderProvider(this);
        this.mSTThreadReplyChatActivitySubcomponentBuilderProvider = new DaggerBusinessChatComponentMSTThreadReplyChatActivitySubcomponentBuilderProvider(this);
        this.mSTMainActivitySubcomponentBuilderProvider = new DaggerBusinessChatComponentMSTMainActivitySubcomponentBuilderProvider(this);
        this.mSTUserProfileActivitySubcomponentBuilderProvider = new DaggerBusinessChatComponentMSTUserProfileActivitySubcomponentBuilderProvider(this);
        // Fragment and dialog builder providers are created the same way, but none of them enters
        // an injector map in this class.
        this.calendarByMonthFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentCalendarByMonthFragmentSubcomponentBuilderProvider(this);
        this.calendarByMonthItemFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentCalendarByMonthItemFragmentSubcomponentBuilderProvider(this);
        this.calendarByDayFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentCalendarByDayFragmentSubcomponentBuilderProvider(this);
        this.calendarItemDetailFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentCalendarItemDetailFragmentSubcomponentBuilderProvider(this);
        this.calendarModifyFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentCalendarModifyFragmentSubcomponentBuilderProvider(this);
        this.calendarGroupListFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentCalendarGroupListFragmentSubcomponentBuilderProvider(this);
        this.calendarByAgendaFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentCalendarByAgendaFragmentSubcomponentBuilderProvider(this);
        this.calendarSettingFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentCalendarSettingFragmentSubcomponentBuilderProvider(this);
        this.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentCalendarByWeekGroupItemFragmentSubcomponentBuilderProvider(this);
        this.calendarByGroupWeekFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentCalendarByGroupWeekFragmentSubcomponentBuilderProvider(this);
        this.listAddressFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentListAddressFragmentSubcomponentBuilderProvider(this);
        this.linkServiceFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentLinkServiceFragmentSubcomponentBuilderProvider(this);
        this.detailAddressFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentDetailAddressFragmentSubcomponentBuilderProvider(this);
        this.contactSettingFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentContactSettingFragmentSubcomponentBuilderProvider(this);
        this.listCardFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentListCardFragmentSubcomponentBuilderProvider(this);
        this.detailCardFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentDetailCardFragmentSubcomponentBuilderProvider(this);
        this.listGlobalFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentListGlobalFragmentSubcomponentBuilderProvider(this);
        this.menuTreeFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMenuTreeFragmentSubcomponentBuilderProvider(this);
        this.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentLoadingMailListByMsgIdFragmentSubcomponentBuilderProvider(this);
        this.loadingMailListByPagingFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentLoadingMailListByPagingFragmentSubcomponentBuilderProvider(this);
        this.mailCompositionFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMailCompositionFragmentSubcomponentBuilderProvider(this);
        this.mailDetailRenewFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMailDetailRenewFragmentSubcomponentBuilderProvider(this);
        this.searchingMailFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentSearchingMailFragmentSubcomponentBuilderProvider(this);
        this.advanceSearchFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentAdvanceSearchFragmentSubcomponentBuilderProvider(this);
        this.externalDomainCheckFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentExternalDomainCheckFragmentSubcomponentBuilderProvider(this);
        this.mailItemDetailFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMailItemDetailFragmentSubcomponentBuilderProvider(this);
        this.mailSettingFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMailSettingFragmentSubcomponentBuilderProvider(this);
        this.taskLeftMenuFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentTaskLeftMenuFragmentSubcomponentBuilderProvider(this);
        this.taskListFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentTaskListFragmentSubcomponentBuilderProvider(this);
        this.taskModifyFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentTaskModifyFragmentSubcomponentBuilderProvider(this);
        this.taskSettingFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentTaskSettingFragmentSubcomponentBuilderProvider(this);
        this.taskDetailFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentTaskDetailFragmentSubcomponentBuilderProvider(this);
        this.memoListFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMemoListFragmentSubcomponentBuilderProvider(this);
        this.memoDetailFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMemoDetailFragmentSubcomponentBuilderProvider(this);
        this.memoModifyFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMemoModifyFragmentSubcomponentBuilderProvider(this);
        this.memoLeftMenuFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMemoLeftMenuFragmentSubcomponentBuilderProvider(this);
        this.memoSettingFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMemoSettingFragmentSubcomponentBuilderProvider(this);
        this.mSTMoreFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMSTMoreFragmentSubcomponentBuilderProvider(this);
        this.mSTFilesFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMSTFilesFragmentSubcomponentBuilderProvider(this);
        this.mSTTeamsFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMSTTeamsFragmentSubcomponentBuilderProvider(this);
        this.mSTChatGeneralFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMSTChatGeneralFragmentSubcomponentBuilderProvider(this);
        this.mSTChatTimeLineFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMSTChatTimeLineFragmentSubcomponentBuilderProvider(this);
        this.mSTPeopleFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMSTPeopleFragmentSubcomponentBuilderProvider(this);
        this.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMSTPeopleModeTeamsFragmentSubcomponentBuilderProvider(this);
        this.mSTPeopleModeAllFragmentSubcomponentBuilderProvider = new DaggerBusinessChatComponentMSTPeopleModeAllFragmentSubcomponentBuilderProvider(this);
        this.mSTSelectionMentionDialogSubcomponentBuilderProvider = new DaggerBusinessChatComponentMSTSelectionMentionDialogSubcomponentBuilderProvider(this);
        // Module copies are interleaved with provider creation. They are plain references, so the
        // component and the builder point at the same module objects.
        this.calendarModule = builder.calendarModule;
        // Preferences are created from the module at most once per component, on the first get().
        this.preferencesProvider = DoubleCheck.provider(PreferencesFactory.create(builder.appModule));
        // Must be assigned before the fetcher and use-case providers, which are built from this
        // field.
        this.provideCompositeDisposableProvider = DoubleCheck.provider(CompositeDisposableFactory.create(builder.appModule));
        // The fetcher factory is given the scoped CompositeDisposable provider rather than a
        // CompositeDisposable. Whatever it obtains from that provider is the one shared instance.
        this.provideFetcherProvider = DoubleCheck.provider(FetcherFactory.create(builder.appModule, this.provideCompositeDisposableProvider));
        this.addressModule = builder.addressModule;
        this.apiAddressModule = builder.apiAddressModule;
        this.cardModule = builder.cardModule;
        this.apiModule = builder.apiModule;
        // Scoped through DoubleCheck like preferences, and built from the same module object.
        this.provideDumpToIgnoreCompiledErrorProvider = DoubleCheck.provider(DumpToIgnoreCompiledErrorFactory.create(builder.appModule));
        // Built from builder.mSTRepositoryModule because the component field of that name is only
        // copied on the next line. Reading this.mSTRepositoryModule here would pass null.
        this.provideBusinessChatSpiceManagerProvider = DoubleCheck.provider(BusinessChatSpiceManagerFactory.create(builder.mSTRepositoryModule));
        this.mSTRepositoryModule = builder.mSTRepositoryModule;
        // Reads builder.apiAddressModule. The component field was copied earlier, so either source
        // gives the same object here.
        this.getFetcherAvatarProvider = DoubleCheck.provider(AvatarFetcherFactory.create(builder.apiAddressModule));
        this.globalModule = builder.globalModule;
        this.mailDataModule = builder.mailDataModule;
        this.taskModule = builder.taskModule;
        // Unscoped, so every get() on this provider goes through ModifyTaskRepositoryFactory
        // again.
        this.provideModifyTaskRepositoryProvider = ModifyTaskRepositoryFactory.create(builder.taskModule);
        // Combines the shared CompositeDisposable with the unscoped TaskWriter provider under
        // DoubleCheck. Example: two screens asking for the use case get the same object, while a
        // direct get() on the TaskWriter provider still goes through its factory.
        this.updateTaskCompleteStatusUseCaseProvider = DoubleCheck.provider(MarkTaskCompleteUseCaseFactory.create(this.provideCompositeDisposableProvider, this.provideModifyTaskRepositoryProvider));
        // No provider in initialize reads this.appModule, because all of them take
        // builder.appModule directly, so copying it last changes nothing for them.
        this.appModule = builder.appModule;
        this.memoRepoModule = builder.memoRepoModule;
    }

    /**
     * Fills the application in a fixed order: activity injector, then fragment injector, then
     * injectSetInjected, which takes only the instance. Each call builds new dispatching
     * injectors, so injecting the same application twice hands it fresh injector objects over the
     * same providers.
     */
    private BusinessChatApplication injectBusinessChatApplication(BusinessChatApplication instance) {
        AndroidRenewApplicationMembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
        AndroidRenewApplicationMembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        AndroidRenewApplicationMembersInjector.injectSetInjected(instance);
        // Returned so the call can be chained. inject ignores the result.
        return instance;
    }

    /**
     * Modifies the application in place and returns nothing.
     */
    @Override
    public void inject(BusinessChatApplication businessChatApplication) {
        // The application receives its activity and fragment injectors from this component only
        // through this call.
        injectBusinessChatApplication(businessChatApplication);
    }
}
