/*
 * Connects a client to the local HTTP proxy service through Android service binding and forwards
 * calls to its remote interface. Callers set a context with init or setContext, then call
 * bindService; the connection object handed to the platform is the same one unbindService later
 * releases. A single-count latch marks the bound period: bindService creates it, start runs a
 * StartProxyTask only while it exists, and unbindService counts it down and clears it.
 * setExtraHeader and stop return early when mService is null, while check reports that case as
 * RET_ERR_UNKNOWN.
 */
package jp.co.allatro.android.httpproxyservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import jp.co.allatro.android.https.HttpsOptions;
import jp.co.allatro.android.localproxyservice.AttachListener;
import jp.co.allatro.android.localproxyservice.ExecCallback;
import jp.co.allatro.android.localproxyservice.ProxyServiceClient;

public class ProxyServiceConnector implements ProxyServiceClient {

    public static final String LOCALPROXY_PACKAGENAME = "jp.co.allatro.android.httpproxyservice";
    /**
     * Joined with the package name to give the explicit component that bindService targets.
     */
    private static final String LOCALPROXY_CLASSNAME = LOCALPROXY_PACKAGENAME + ".HttpProxyService";

    // ローカルプロキシサービスからのチェック結果コード
    public static final int RET_OK = 1;
    /**
     * Negative values are errors; RET_ERR_NO_SERVICE and RET_ERR_UNKNOWN are also produced locally
     * by check, not only returned by the service.
     */
    public static final int RET_ERR_UNMATCH_APPSIGNATURE = -2;
    public static final int RET_ERR_STARTPROXY = -3;
    public static final int RET_ERR_INVALID_STATE = -4;
    public static final int RET_ERR_INVALID_PARAM = -5;
    public static final int RET_ERR_PORT_NOTOPEND = -6;

    // 未定義エラー
    public static final int RET_ERR_UNKNOWN = -999;

    // ローカルプロキシサービス呼び出しエラー
    public static final int RET_ERR_NO_SERVICE = -101;

    // サービスの署名が不一致
    public static final int RET_ERR_UNMATCH_SERVICESIGNATURE = -100;

    // 拡張HTTPSオプションKey
    static final String HTTPS_SETTINGS_USE_CALLBACK = "useHttpsCallback";
    static final String HTTPS_SETTINGS_CLIENT_ID = "clientId";
    static final String HTTPS_SETTINGS_CHECK_SERVER_TRUST = "checkServerTrust";

    static String TAG = "a";

    /**
     * Helper stored by init; it stays null until init is called.
     */
    ProxyServiceHelper util = null;
    private ServiceConnection mConnection;

    /**
     * Observer to detach from the service in stop, which clears this field after trying the
     * removal.
     */
    IHttpProxyServiceCallback callback = null;

    /**
     * Non-null only between bindService and unbindService; start does nothing while it is null.
     */
    CountDownLatch latch = null;

    private final HttpsOptions defaultHttpsSettings = new HttpsOptions(
            true, null);

    private volatile Context mContext;
    // プロキシサービス登録用ハンドラ
    volatile IHttpProxyService mService;
    /**
     * Checked by bindService to skip rebinding; unbindService resets it to false.
     */
    volatile boolean mServiceBound = false;

    public ProxyServiceConnector() {
        mConnection = new ProxyServiceConnection(this);
        mContext = null;
        mService = null;
        util = null;
    }

    /**
     * ローカルプロキシサービスをバインドします。
     *
     * @return true：バインド成功、false：バインド失敗
     */
    @Override
    public boolean bindService() {
        // Without a context no binding is attempted and the latch is left as it was.
        if (mContext==null) {
            Log.v(TAG, "bindService mContext == null.");
            return false;
        }
        // Already bound: reports success without replacing the latch.
        if (mServiceBound) {
            Log.v(TAG, "bindService mServiceBound == true.");
            return true;
        }
        Log.v(TAG, "bindService call mContext.bindService");
        // Counts down a leftover latch from an earlier bind, so anything waiting on it is released
        // before it is replaced.
        if (latch != null) {
            latch.countDown();
        }
        latch = new CountDownLatch(1);
        // サービス クライアント経由でサービスにアクセス
        Intent serviceIntent = new Intent(IHttpProxyService.class.getName());
        serviceIntent.setComponent(new ComponentName(LOCALPROXY_PACKAGENAME,
                LOCALPROXY_CLASSNAME));
        // BIND_AUTO_CREATE creates the service if it is not running; the return value only says
        // whether the bind request was accepted.
        return mContext.bindService(serviceIntent, mConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * ローカルプロキシサービスのチェックを行います。
     *
     * @param consumerApplicationPackageName
     *            呼び出し元アプリのパッケージ名
     * @param consumerApplicationSignature
     *            呼び出し元アプリの署名情報
     * @return ローカルプロキシサービスからの戻り値(RET_ERR_*) - RemoteException発生時はRET_ERR_NO_SERVICE、その他の例外発生時はRET_ERR_UNKNOWN
     */
    @Override
    public int check(String consumerApplicationPackageName, String consumerApplicationSignature) {
        int result = RET_ERR_UNKNOWN;
        Log.v(TAG, "check() was called.");
        // If mService is still null this throws NullPointerException, which the Throwable branch
        // turns into RET_ERR_UNKNOWN.
        try {
            result = mService.check(consumerApplicationPackageName,
                    consumerApplicationSignature);
        } catch (RemoteException e) {
            result = RET_ERR_NO_SERVICE;
        } catch (Throwable e) {
            result = RET_ERR_UNKNOWN;
        }

        return result;
    }

    /**
     * バインドに必要なパラメタを設定します。
     *
     * @param context
     *            コンテキスト
     * @param helper
     *            プロキシサービスのヘルパー
     */
    @Override
    public void init(Context context, ProxyServiceHelper helper) {
        mContext = context;
        util = helper;
    }

    /**
     * コンテキストを設定します。
     *
     * @param context
     *            コンテキスト
     */
    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * 追加ヘッダー設定を設定します。
     *
     * @param headers
     *            ヘッダー文字列のマップ
     */
    @Override
    public void setExtraHeader(Map<String, String> headers) {
        // Headers are dropped silently when no service is connected.
        if (mService == null) {
            Log.v(TAG, "setExtraHeader mService == null.");
            return;
        }
        Log.v(TAG, "setExtraHeader call mService.setExtraHeaders");
        try {
            mService.setExtraHeaders(headers);
        } catch (RemoteException e) {
            // Unlike check, a binder failure here is rethrown unchecked to the caller.
            throw new RuntimeException(e);
        }
    }

    /**
     * HTTPプロキシサービスを開始します。
     *
     * @param packageName
     *            プロキシ登録に使うパッケージ名
     * @param scheme
     *            プロキシで使うスキーム名
     * @param callback
     *            プロキシサービスの結果通知のコールバック
     * @param attachListener
     *            プロキシ接続時の処理
     * @param https
     *            HTTPS接続の設定
     */
    @Override
    public void start(String packageName,
                      String scheme,
                      ExecCallback callback,
                      AttachListener attachListener,
                      HttpsOptions https) {
        Log.v(TAG, "start() was called.");
        // bindService後(unbindService前)の場合のみ開始する
        if (latch != null) {
            Log.v(TAG, "latch != null");
            // A null https argument falls back to the shared default options, built with true and
            // no handler.
            if (https == null) {
                https = defaultHttpsSettings;
            }
            String id;
            // The handler's toString value becomes the id passed to the task; with no handler the
            // id is null.
            if (https.httpsHandler != null) {
                id = https.httpsHandler.toString();
            } else {
                id = null;
            }
            // The task gets this connector and every argument, and is executed with (Void) null,
            // which passes one null element rather than a null array.
            StartProxyTask task = new StartProxyTask(
                    this,
                    packageName,
                    scheme,
                    https,
                    id,
                    attachListener,
                    callback);
            // 開始タスクの開始
            task.execute((Void) null);
        } else {
            // Outside the bound period the request is dropped, and this method does not invoke the
            // callback.
            Log.v(TAG, "startlock == null");
        }
    }

    /**
     * プロキシ接続を終了します。
     *
     */
    @Override
    public void stop() {
        // Not connected: nothing is stopped and the observer field is left as is.
        if (mService==null) {
            Log.v(TAG, "stop mService == null.");
            return;
        }
        Log.v(TAG, "stop call mService.stopProxy()");
        // Removal failures are only printed; the field is cleared either way, so a later stop does
        // not retry it.
        if(callback != null){
            try {
                mService.removeObserver(callback);
            }catch (Throwable e){
                e.printStackTrace();
            }
            callback = null;
        }
        try {
            // Any failure from stopProxy, including RemoteException, is ignored.
            mService.stopProxy();
        } catch (Throwable t) {
        }
    }

    /**
     * ローカルプロキシサービスをアンバインドします。
     */
    @Override
    public void unbindService() {
        // 待機中の処理を解放する
        if (latch != null) {
            // Counting down before the context check releases waiters even when no context is set.
            Log.v(TAG, "unbindService latch.countDown()");
            latch.countDown();
            latch = null;
        }
        if (mContext == null) {
            Log.v(TAG, "unbindService mContext == null.");
            return;
        }
        Log.v(TAG, "unbindService call mContext.unbindService");
        // The same connection object given to bindService identifies which binding to release.
        mContext.unbindService(mConnection);
        // Cleared so a later bindService binds again instead of returning true early.
        mServiceBound = false;
    }

}
