/*
 * Guice module that supplies the HTTP request object and the XML pull parser to services built by
 * DataServiceLocator's injector. It keeps the connection settings given at construction and
 * declares no explicit bindings; its two provider methods run whenever the injector needs one of
 * those types. Each ApiHttpRequest is built from the app's client_language string and these
 * settings. It then gets the packet aggregation header when enabled, the context URI, and the user
 * agent when one is set.
 */
package jp.selrerex.android.data;

import android.app.Application;
import android.util.Log;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.security.PacketAggregationHeaders;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * HTTPデータアクセスに関するインスタンスを生成します．
 *
 */
public class HttpDataAccessModule extends AbstractModule {
  private static final String TAG = "HttpDataAccessModule";
  private Application mApplication;
  private String mVersion;
  private String mContextUri;
  private String mUserAgent;
  private String mEncoding;
  private boolean mMcforgwMode;
  private String mServerVersion;

  /**
   * コンストラクタ
   *
   * @param application
   *          アプリケーションオブジェクト
   * @param contextUri
   *          コンテキストURI
   * @param version
   *          バージョン
   * @param userAgent
   *          ユーザーエージェント
   */
  public HttpDataAccessModule(final Application application,
      final String contextUri, final String version, final String userAgent) {
    // The four-argument form leaves encoding and server version null and the mode flag false.
    this(application, contextUri, version, userAgent, null, false, null);
  }


  /**
   * コンストラクタ
   *
   * @param application
   *          アプリケーションオブジェクト
   * @param contextUri
   *          コンテキストURI
   * @param version
   *          バージョン
   * @param userAgent
   *          ユーザーエージェント
   * @param encoding
   *          エンコーディング
   * @param mcforgwMode
   *          mcforgwモード
   * @param serverVersion
   *          サーバーバージョン
   */
  public HttpDataAccessModule(final Application application,
      final String contextUri, final String version, final String userAgent,
      String encoding, boolean mcforgwMode, String serverVersion) {

    this.mApplication = application;
    this.mContextUri = contextUri;
    this.mVersion = version;
    this.mUserAgent = userAgent;
    this.mEncoding = encoding;
    this.mMcforgwMode = mcforgwMode;
    this.mServerVersion = serverVersion;
  }

  /**
   * Nothing is bound here. Concrete classes requested from the injector are built just-in-time by
   * Guice, and the two types below come from the provider methods.
   */
  @Override
  protected void configure() {
  }

  /**
   * HTTPクライアントインタフェースを生成します．
   *
   * @return HttpClientInterface
   */
  @Provides ApiHttpRequest provideHttpClientInterface() {
    // The provider is unscoped, so Guice calls it for every injection and each dependent gets its
    // own request object; the network header therefore reflects the network state at the moment
    // the object is created.
    final ApiHttpRequest httpRequest = new ApiHttpClient(
    		mApplication.getResources().getString(
        StringRes2.client_language), mEncoding, mVersion, mMcforgwMode, mServerVersion);
    // Runs before the context URI and user agent are set, and adds the header only when
    // PacketAggregationSettings enables it.
    PacketAggregationHeaders.setExtraHeaderIfNeed(httpRequest, mApplication);
    httpRequest.setContextUri(mContextUri);
    // A null or empty user agent leaves the request's user agent untouched.
    if (!StringUtils.isEmpty(mUserAgent)) {
      httpRequest.setUserAgent(mUserAgent);
    }
    return httpRequest;
  }

  /**
   * XMLPullParserのインタンスを生成します．
   *
   * @return XmlPullParser．生成できない時はnull
   */
  @Provides XmlPullParser provideXmlPullParser() {
    // Each call creates a new factory and parser, so no parser is shared between services.
    XmlPullParser parser = null;
    try {
      parser = XmlPullParserFactory.newInstance().newPullParser();
    } catch (XmlPullParserException e) {
      Log.e(TAG, "create parser instance", e);
    }
    return parser;
  }
}
