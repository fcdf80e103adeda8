/*
 * Builds TLS sockets for the Apache HTTP client whose certificate checks follow a
 * CertificateRuleStore. An IgnoringTrustManager and an IgnoringHostnameVerifier record problems
 * into a per-connection CertVerifyResult, and a failure is thrown as a
 * CertificateVerificationException carrying that result. connectSocket opens a plain TCP
 * connection and hands it to the layered createSocket, which does the handshake, the hostname
 * check and, on success, calls the optional SocketValidationListener. Static state shared by all
 * instances holds the default rule store and the useJavaSecureSocket flag. That flag picks, for
 * every later socket, between the Android SSLCertificateSocketFactory and a plain TLS SSLContext.
 */
package jp.selrerex.android.data;

import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import jp.selrerex.common.ssl.CertVerifyResult;
import jp.selrerex.common.ssl.CertificateError;
import jp.selrerex.common.ssl.CertificateRuleStore;
import jp.selrerex.common.ssl.CertificateVerificationException;
import jp.selrerex.common.ssl.IgnoringHostnameVerifier;
import jp.selrerex.common.ssl.IgnoringTrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * {@link SSLSocketFactory}，{@link IgnoringTrustManager}，
 * {@link IgnoringHostnameVerifier}を利用して，セキュリティポリシーを変更した
 * Input/OutputStreamを取得できる Socket を生成します．
 * 
 */
public class FakeSocketFactory extends HttpSocketFactory implements
    LayeredSocketFactory {

  private static final String TAG = "FakeSocketFactory";

  /**
   * デフォルトの例外ポリシーを保存しておきます．
   */
  private static CertificateRuleStore defaultRule;
  /**
   * Process-wide switch. It can be set by setUseJavaSecureSocket or by a hostname failure inside
   * the Android factory; once set, every instance builds sockets through SSLContext until the flag
   * is cleared.
   */
  private static boolean useJavaSecureSocket = false;

  /**
   * A fresh factory is built for each socket so that its trust manager carries this connection's
   * result object; result is null when no per-connection reporting is wanted.
   */
  private static SSLSocketFactory createSslSocketFactory(
      final CertificateRuleStore ignoringRuleStore,
      final CertVerifyResult result) {
    TrustManager[] trustMgrList = { new IgnoringTrustManager(ignoringRuleStore, result) };
    SSLSocketFactory factory = null;

    // Example: on API 18 or higher with the flag false, the Android factory is used with a 360000
    // ms (six-minute) handshake timeout and a session cache in the app's SSL cache directory. On
    // API 17 or lower, or with the flag true, the SSLContext branch runs instead.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && !useJavaSecureSocket) {
      File sslCacheDir = new File(AppCacheDirectory.getInstance().getSSLCacheDir());
      try {
        factory = SSLCertificateSocketFactory.getDefault(360000, new SSLSessionCache(sslCacheDir));
        if (factory instanceof SSLCertificateSocketFactory) {
          ((SSLCertificateSocketFactory)factory).setTrustManagers(trustMgrList);
        }
      } catch (IOException e) {
        // If the session cache cannot be created, factory stays null and the fallback below runs.
        e.printStackTrace();
      }
    } else {
      try {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustMgrList, null);
        factory = sslContext.getSocketFactory();
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      } catch (KeyManagementException e) {
        e.printStackTrace();
      }
    }
    // Fallback is the default Android factory with the same timeout but without trustMgrList, so
    // the rule store and the result object play no part for sockets it creates. If even that
    // factory is not an SSLSocketFactory, null is returned.
    if (factory == null) {
      Log.i(TAG, "failed to create CustomizedSocketFactory");
      SocketFactory socketFactory = SSLCertificateSocketFactory.getDefault(360000);
      if (socketFactory instanceof SSLSocketFactory) {
        factory = (SSLSocketFactory) socketFactory;
      }
    }
    return factory;
  }

  /**
   * Java標準のSSLContextでソケットを生成するモードかを返します．
   * 
   * @return Java標準のSSLContextを使う時，true
   */
  public static boolean getUseJavaSecureSocket() {
    return useJavaSecureSocket;
  }

  /**
   * Sets the rule store that the no-argument constructor reads. It is read at construction, so
   * instances made earlier keep their old store.
   */
  public static void setDefaultCertificateRule(CertificateRuleStore defaultRule) {
    FakeSocketFactory.defaultRule = defaultRule;
  }

  /**
   * Java標準のSSLContextでソケットを生成するかを設定します．
   * 
   * @param useJavaSecureSocket
   *          Java標準のSSLContextを使う時，true
   * @see #getUseJavaSecureSocket()
   */
  public static void setUseJavaSecureSocket(
      final boolean useJavaSecureSocket) {
    FakeSocketFactory.useJavaSecureSocket = useJavaSecureSocket;
  }

  /**
   * デフォルト値を返します．
   * 
   * @return デフォルト値
   */
  public static CertificateRuleStore getDefaultCertificateRule() {
    return defaultRule;
  }

  /**
   * Rules applied by both the trust manager and the hostname verifier of this instance.
   */
  protected final CertificateRuleStore ignoringRuleStore;
  /**
   * Optional listener, null unless one is passed in or isDefaultVerifier is true; it is called
   * only after a socket passes every check.
   */
  private final SocketValidationListener socketCreatedAction;
  private final IgnoringHostnameVerifier customizedHostnameVerifier;

  /**
   * コンストラクタです． デフォルトの例外ルールを使用します．
   */
  public FakeSocketFactory() {
    this(getDefaultCertificateRule(), null);
  }

  public FakeSocketFactory(final CertificateRuleStore ignoringRuleStore) {
    this(ignoringRuleStore, (SocketValidationListener) null);
  }

  /**
   * コンストラクタです．
   * 
   * @param isDefaultVerifier
   *          trueなら，ソケット生成後に{@link IgnoreRuleSocketValidator}で検証します．
   */
  public FakeSocketFactory(final CertificateRuleStore ignoringRuleStore,
      final boolean isDefaultVerifier) {
    this(ignoringRuleStore, isDefaultVerifier ? new IgnoreRuleSocketValidator()
        : null);
  }

  public FakeSocketFactory(final CertificateRuleStore ignoringRuleStore,
      final SocketValidationListener onSocketCreated) {
    this.socketCreatedAction = onSocketCreated;
    this.ignoringRuleStore = ignoringRuleStore;
    // Hostname checks use the same rule store as trust checks, so one set of rules covers both.
    this.customizedHostnameVerifier = IgnoringHostnameVerifier
        .getInstance(ignoringRuleStore);
  }

  @Override
  public void close() {
    // Closes only the socket last stored with setSock, which is the most recent one this instance
    // created; earlier sockets are left to their holders.
    if (_sock != null && !_sock.isClosed()) {
      try {
        _sock.close();
      } catch (final IOException e) {
        e.printStackTrace();
        Log.e(TAG, "socket close NG!", e);
      }
    }
  }

  @Override
  public Socket connectSocket(Socket socket, String host, int port,
      InetAddress localAddress, int localPort, HttpParams params)
      throws IOException {
    // Both timeouts come from the HttpParams; a value of 0 means no limit for Socket.connect and
    // for reads.
    final int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
    final int soTimeout = HttpConnectionParams.getSoTimeout(params);

    InetSocketAddress remoteAddr = new InetSocketAddress(host, port);

    // the TLS layer goes over a plain connection through createSocket(socket, host, port, autoClose), whose trust manager knows
    // the host and so finds the rules kept for it
    final Socket plain = new Socket();
    boolean layeredOk = false;
    try {
      // Binding happens only when a local address or a positive local port is given; a negative
      // port is clamped to 0 so the system picks one.
      if (localAddress != null || localPort > 0) {
        if (localPort < 0)
          localPort = 0;
        InetSocketAddress localAddr = new InetSocketAddress(localAddress,
            localPort);
        plain.bind(localAddr);
      }

      plain.connect(remoteAddr, connTimeout);
      plain.setSoTimeout(soTimeout);

      // With autoClose true the TLS socket owns the plain one, so after success, closing the
      // returned socket also closes the TCP connection.
      final Socket layered = createSocket(plain, host, port, true);
      layeredOk = true;
      return layered;
    } finally {
      // If binding, connecting or the TLS layer throws, the plain socket is closed here so the TCP
      // connection is not left open; the original exception still propagates.
      if (!layeredOk) {
        try {
          plain.close();
        } catch (final IOException e) {
          Log.e(TAG, "socket close NG!", e);
        }
      }
    }
  }

  @Override
  public Scheme createScheme(URI uri) {
    // デフォルトのポート検出
    int port = uri.getPort() > 0 ? uri.getPort() : 443;
    return new Scheme("https", this, port);
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.apache.http.conn.scheme.SocketFactory#createSocket()
   */
  @Override
  public Socket createSocket() throws IOException {
    // Unconnected socket from a factory whose trust manager has no result object to record into.
    final SSLSocketFactory factory = createSslSocketFactory(ignoringRuleStore,
        null);
    Socket socket = factory.createSocket();
    this.setSock(socket);
    return socket;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.apache.http.conn.scheme.LayeredSocketFactory#createSocket(java.net
   * .Socket, java.lang.String, int, boolean)
   */
  @Override
  public Socket createSocket(Socket socket, String host, int port,
      boolean autoClose) throws IOException {
    // Collects every certificate problem seen for this host during the handshake and the hostname
    // check.
    final CertVerifyResult certVerifyResult = new CertVerifyResult(host);
    final SSLSocketFactory factory = createSslSocketFactory(ignoringRuleStore,
        certVerifyResult);

    SSLSocket sslSocket;
    try {
      sslSocket = (SSLSocket) factory.createSocket(socket, host, port,
          autoClose);
    } catch (IOException ex) {

      // If the result object recognizes ex as the failure its trust manager recorded, the caller
      // gets the detailed result instead of the raw IOException.
      boolean useFakeResult = certVerifyResult.sameExceptionCaused(ex);
      if (!useFakeResult) {
        // ソケットファクトリでのホスト名検証の失敗は，ID不一致のエラーとして扱う
        if (ex instanceof SSLPeerUnverifiedException) {
          final String message = ex.getMessage();
          // A hostname failure inside the Android factory is recognized by this message prefix. It
          // is recorded as ID_MISMATCH and marked as a socket factory error, and the process
          // switches to SSLContext sockets, so a retry goes through this class's own hostname
          // verifier, which applies the rules.
          if (message != null && message.startsWith("Cannot verify hostname")) {
            useJavaSecureSocket = true;
            certVerifyResult.exception = ex;
            certVerifyResult.errorInfo.errors.add(CertificateError.ID_MISMATCH);
            certVerifyResult.errorInfo.isSocketFactoryError = true;
            useFakeResult = true;
          }
        }
      }
      if (useFakeResult) {
        throw new CertificateVerificationException(certVerifyResult);
      }
      // Any other IOException is rethrown unchanged, and connectSocket then closes the plain
      // socket.
      throw ex;
    }
    // getSession completes the handshake if it has not happened yet; an invalid session, which
    // signals a failed handshake, skips the hostname check.
    SSLSession session = sslSocket.getSession();
    if (session != null && session.isValid()) {
      customizedHostnameVerifier.verify(session, certVerifyResult);
    }
    // The exception field may have been set by the trust manager or by the hostname verifier; in
    // either case the socket is discarded.
    if (certVerifyResult.exception != null) {
      if (session != null && session.isValid()) {
        // 検証に失敗したセッションを無効にする
        session.invalidate();
      }
      // Invalidating before closing keeps a cached session from being resumed by a later
      // connection that would skip these checks.
      sslSocket.close();
      throw new CertificateVerificationException(certVerifyResult);
    }

    // The listener sees only sockets that passed every check, along with the same result object,
    // before the socket is stored and returned.
    if (socketCreatedAction != null) {
      socketCreatedAction.onValidSocketCreated(this, sslSocket,
          certVerifyResult);
    }
    this.setSock(sslSocket);
    return sslSocket;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.apache.http.conn.scheme.SocketFactory#isSecure(java.net.Socket)
   */
  @Override
  public boolean isSecure(Socket socket) {
    // Returns true for any socket passed in, so the HTTP client treats every connection made
    // through this scheme as secure.
    return true;
  }
}
