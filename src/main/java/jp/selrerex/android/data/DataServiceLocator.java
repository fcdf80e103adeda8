/*
 * Maps service interfaces to implementation classes, then asks a Guice injector to construct the
 * implementation for a requested interface. The injector is built from HttpDataAccessModule and
 * the app's connection settings. The static table is built once in the static initializer and
 * frozen as unmodifiable. Each locator instance holds either that table or a caller-supplied map,
 * plus its own injector. A caller constructs the locator once with encoding, version, context URI,
 * user agent, mode flag and server version, then calls getInstance with an interface class; the
 * injector builds the mapped class and fills its dependencies from the module's provider methods.
 */
package jp.selrerex.android.data;

import android.app.Application;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.access.DataAccess;
import jp.selrerex.common.data.address.AddressClient;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.announce.AnnounceService;
import jp.selrerex.common.data.announce.AnnounceServiceImpl;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthApiImpl;
import jp.selrerex.common.data.auth.NsasAuthApi;
import jp.selrerex.common.data.badge.BadgeCountService;
import jp.selrerex.common.data.badge.BadgeCountServiceImpl;
import jp.selrerex.common.data.badgeext.BadgeCountServiceExt;
import jp.selrerex.common.data.badgeext.BadgeCountServiceExtImpl;
import jp.selrerex.common.data.bookmark.BookmarkClient;
import jp.selrerex.common.data.bookmark.WebBrowserApi;
import jp.selrerex.common.data.memo.MemoService;
import jp.selrerex.common.data.memo.MemoServiceImpl;
import jp.selrerex.common.data.calendar.RabbitDataAccess;
import jp.selrerex.common.data.callhistory.CallHistoryClient;
import jp.selrerex.common.data.callhistory.CallHistoryService;
import jp.selrerex.common.data.card.CardApi;
import jp.selrerex.common.data.card.CardApiImpl;
import jp.selrerex.common.data.businesschat.BusinessChatApi;
import jp.selrerex.common.data.businesschat.BusinessChatApiImpl;
import jp.selrerex.common.data.config.ConfigService;
import jp.selrerex.common.data.config.ConfigServiceImpl;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.convert.HttpFileConverter;
import jp.selrerex.common.data.fileedit.FileEditClient;
import jp.selrerex.common.data.fileedit.FileEditService;
import jp.selrerex.common.data.filemanager.FileManagerClient;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.icon.IconResourceClient;
import jp.selrerex.common.data.icon.IconService;
import jp.selrerex.common.data.launchapp.LaunchUrlApi;
import jp.selrerex.common.data.launchapp.LaunchUrlClient;
import jp.selrerex.common.data.mail.DraftDataAccess;
import jp.selrerex.common.data.mail.DraftMailService;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.ExchangeClient;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.ImapMailService;
import jp.selrerex.common.data.mail.MailActionConfig;
import jp.selrerex.common.data.mail.NewMailApiClient;
import jp.selrerex.common.data.mail.NewMailApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.NotesMailService;
import jp.selrerex.common.data.mail.PopMailActions;
import jp.selrerex.common.data.mail.PopMailService;
import jp.selrerex.common.data.mail.SvgtMailClient;
import jp.selrerex.common.data.mss.MssDataAccess;
import jp.selrerex.common.data.s.NotificationApi;
import jp.selrerex.common.data.s.NotificationApiClient;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseClient;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthClient;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthService;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicClient;
import jp.selrerex.common.data.preference.PreferenceApi;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.ScheduleServiceImpl;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceApiClient;
import jp.selrerex.common.data.task.TaskDataAccess;
import jp.selrerex.common.data.task.TaskDataAccessImpl;
import jp.selrerex.common.data.terminal.TerminalService;
import jp.selrerex.common.data.terminal.TerminalServiceImpl;
import jp.selrerex.common.data.updateapk.ApkHttpService;
import jp.selrerex.common.data.updateapk.ApkService;
import jp.selrerex.common.data.bookmark.UrlAccessControlApi;
import jp.selrerex.common.data.bookmark.UrlAccessControlClient;

/**
 * データアクセス系のサービスオブジェクトを生成するサービスロケータです．
 */
public class DataServiceLocator {
  /**
   * Interface-to-implementation table used by every locator built with the shorter constructor; it
   * cannot be changed after class initialization, so passing a custom map to the longer
   * constructor is the only way to change bindings.
   */
  private static final Map<Class<?>, Class<?>> sMap;

  static {
    // A mutable HashMap is filled first and wrapped only at the end, so every put, including the
    // optional reflective one, happens before the map is published. Keys are unique: a second put
    // for the same interface would silently replace the earlier implementation.
    Map<Class<?>, Class<?>> map = new HashMap<Class<?>, Class<?>>();
    map.put(AuthApi.class, AuthApiImpl.class);
    map.put(NsasAuthApi.class, jp.selrerex.common.data.auth.NsasAuthApiImpl.class);
    map.put(DataAccess.class, jp.selrerex.common.data.access.DataAccessImpl.class);
    map.put(ServiceApi.class, ServiceApiClient.class);
    map.put(PreferenceApi.class, PreferenceService.class);
    map.put(NewMailApi.class, NewMailApiClient.class);
    map.put(DraftDataAccess.class, DraftMailService.class);
    map.put(ExchangeApi.class, ExchangeClient.class);
    map.put(ImapApi.class, ImapMailService.class);
    map.put(NotesApi.class, NotesMailService.class);
    map.put(PopMailActions.class, PopMailService.class);
    map.put(MailActionConfig.class, SvgtMailClient.class);
    map.put(CardApi.class, CardApiImpl.class);
    map.put(CrmService.class, jp.selrerex.common.data.form.CrmDataService.class);
    map.put(MssDataAccess.class, jp.selrerex.common.data.mss.MssDataAccessImpl.class);
    map.put(RabbitDataAccess.class, jp.selrerex.common.data.calendar.RabbitDoRequest.class);
    map.put(PassLogicApi.class, PassLogicClient.class);
    map.put(PassLogicEnterpriseApi.class, PassLogicEnterpriseClient.class);
    map.put(SecureMatrixAuthService.class, SecureMatrixAuthClient.class);
    map.put(WebBrowserApi.class, BookmarkClient.class);
    map.put(FileManagerService.class, FileManagerClient.class);
    map.put(ConfigService.class, ConfigServiceImpl.class);
    map.put(CalendarAction.class, ScheduleServiceImpl.class);
    map.put(TerminalService.class, TerminalServiceImpl.class);
    map.put(CallHistoryService.class, CallHistoryClient.class);
    map.put(IconService.class, IconResourceClient.class);
    map.put(AddressService.class, AddressClient.class);
    map.put(NotificationApi.class, NotificationApiClient.class);
    map.put(BusinessChatApi.class, BusinessChatApiImpl.class);
    map.put(ApkService.class, ApkHttpService.class);
    map.put(LaunchUrlApi.class, LaunchUrlClient.class);
    map.put(AnnounceService.class, AnnounceServiceImpl.class);
    map.put(BadgeCountService.class, BadgeCountServiceImpl.class);
    map.put(BadgeCountServiceExt.class, BadgeCountServiceExtImpl.class);
    map.put(UrlAccessControlApi.class, UrlAccessControlClient.class);
    map.put(TaskDataAccess.class, TaskDataAccessImpl.class);
    map.put(MemoService.class, MemoServiceImpl.class);
    map.put(FileConverter.class, HttpFileConverter.class);
    map.put(FileEditService.class, FileEditClient.class);
    // the same interfaces under the other names that callers import
    map.put(jp.selrerex.common.data.home.HomeUiApi.class, BadgeCountServiceImpl.class);
    map.put(jp.selrerex.common.data.rabbit.RabbitApi.class, jp.selrerex.common.data.calendar.RabbitDoRequest.class);

    // The pair is looked up by name at run time. If either class cannot be loaded, the
    // ClassNotFoundException goes to PerfTimer.err and the table is published without that entry,
    // instead of class initialization failing.
    try {
      map.put(Class.forName("jp.selrerex.common.b.a.a.a"), Class.forName("jp.selrerex.common.b.a.a.b"));
    }catch(ClassNotFoundException e) {
    	PerfTimer.err(e);
    }
    // Because of the unmodifiable wrapper, a later put on sMap or on the result of getMap throws
    // UnsupportedOperationException.
    sMap = Collections.unmodifiableMap(map);
  }

  /**
   * One injector per locator, created in the constructor. Objects it builds take their HTTP
   * request and parser from this locator's module, so two locators with different context URIs
   * produce differently configured services.
   */
  private final Injector mInjector;

  /**
   * Table consulted by getInstance. With the shorter constructor it is sMap itself; otherwise it
   * is the caller's map, used as given without a copy.
   */
  private final Map<Class<?>, Class<?>> mMap;

  /**
   * コンストラクタ
   *
   * @param application
   *          アプリケーションオブジェクト
   * @param encoding
   *          エンコーディング
   */
  public DataServiceLocator(final Application application,
			      final String encoding,
			      final String version,
			      final String contextUri,
			      String userAgent,
			      boolean mcforgwMode,
			      String serverVersion) {
    this(application, encoding, version, contextUri, userAgent, mcforgwMode, serverVersion, sMap);
  }

  /**
   * コンストラクタ
   *
   * @param application
   *          アプリケーションオブジェクト
   * @param encoding
   *          エンコーディング
   * @param map
   *          クラスマッピングするマップ
   */
  public DataServiceLocator(final Application application,
			      final String encoding,
			      final String version,
			      final String contextUri,
			      String userAgent,
			      boolean mcforgwMode,
			      String serverVersion,
			      final Map<Class<?>, Class<?>> map) {
    // The module captures the settings once, when the injector is created here; changing the user
    // agent or context URI later needs a new locator.
    this.mInjector = Guice.createInjector(new HttpDataAccessModule(application, contextUri, version, userAgent, encoding, mcforgwMode, serverVersion));
    this.mMap = map;
  }

  /**
   * Lets subclasses start from the default table, for example by copying it into a new map, adding
   * or replacing an entry, and passing that map to the eight-argument constructor.
   */
  protected static Map<Class<?>, Class<?>> getMap() {
    return sMap;
  }

  /**
   * サービスインターフェースのインスタンスを生成します．
   *
   * @param clazz
   *          サービスインターフェースのクラスオブジェクト
   * @return サービスインターフェースのインスタンス
   */
  @SuppressWarnings("unchecked")
  public <T> T getInstance(Class<T> clazz) {
    // The lookup uses the exact Class object as the key, so the argument must be one of the mapped
    // interfaces, not an implementation or a subtype. Example: getInstance(AuthApi.class) finds
    // AuthApiImpl.class and returns the injector's instance of it, typed as AuthApi.
    Class<?> base = mMap.get(clazz);
    // The cast is unchecked; it holds only while each mapped implementation implements its key
    // interface, which the Class<?> value type of the map does not enforce.
    return (T) mInjector.getInstance(base);
  }

}
