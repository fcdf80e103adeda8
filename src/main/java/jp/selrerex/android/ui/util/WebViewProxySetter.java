/*
 * Points Android WebView traffic at an HTTP proxy host and port by reaching framework internals
 * through reflection, and manages an optional local proxy service client plus the extra headers
 * pushed to it. setProxy and resetProxy pick one path by API level. On 9–13 they write mProxyHost
 * into the webkit Network request queue. On 14–18 they send a static WebViewCore message. From 19
 * on they deliver a synthetic PROXY_CHANGE_ACTION intent straight to registered receivers whose
 * class or field type name contains ProxyChangeListener. Both hold a shared lock, and each
 * successful setProxy returns a new id that resetProxy must match unless it gets null. When the
 * settings call for it, setProxy also starts the local proxy client, which later cookie and header
 * updates go to and which resetProxy stops.
 */
package jp.selrerex.android.ui.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpHost;

import jp.co.allatro.android.https.HttpsOptions;
import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.co.allatro.android.localproxyservice.AttachListener;
import jp.co.allatro.android.localproxyservice.ExecCallback;
import jp.co.allatro.android.localproxyservice.ProxyServiceClient;
import jp.co.allatro.android.localproxyservice.ProxyServiceFactory;
import jp.selrerex.android.data.file.ConnectionSettings;
import jp.selrerex.android.security.PacketAggregationHeaders;

/**
 * Holds only static state and static methods, so the proxy id, the local proxy client and the
 * header map are process-wide and shared by every caller.
 */
public class WebViewProxySetter {

    /**
     * Message code sent to WebViewCore.sendStaticMessage by the API 14–18 path, with a
     * ProxyProperties object or null as payload.
     */
    static final int PROXY_CHANGED = 193;
    private static final String TAG = "ProxySetting";
    /**
     * Monitor for setProxy and resetProxy, so switching the WebView proxy, starting or stopping
     * the local proxy and advancing currentProxyId happen as one step per call.
     */
    private static final Object lock = new Object();
    /**
     * Version flags are evaluated once at class load; the four ranges after this one (API 9–13,
     * 14–18, 19–20, 21 and above) do not overlap, so at most one of them is true.
     */
    public static boolean isLessThanFroyo = Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO;
    public static boolean isGINGERBREADorHONEYCOMB = Build.VERSION_CODES.GINGERBREAD <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2;
    public static boolean isICSorJB = Build.VERSION_CODES.ICE_CREAM_SANDWICH <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static boolean isKitKat = Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH;
    public static boolean isLoliPop = Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT;
    /* package */static ProxyServiceClient proxyServiceClient;
    /**
     * Id of the latest successful setProxy; it starts at 0 and is pre-incremented, so the first id
     * handed out is 1. Read and written only under lock.
     */
    private static int currentProxyId;
    /**
     * Set by startLocalProxy and cleared by stopLocalProxy when a client existed; resetProxy
     * checks it before stopping the local proxy.
     */
    private static boolean localproxystarted;
    private static boolean ischecked;
    /**
     * Written by findChromeReceiver: false when the receiver's own class name matched, true when
     * the match came from a receiver holding a field of such a type.
     */
    private static boolean isChromeReceiverObfuscated;
    /**
     * Extra headers sent to the local proxy service as a whole, with the cookie under the key
     * Cookie. setCookieHeader replaces the map, updateCookieHeader adds to it.
     */
    private static Map<String, String> map = new HashMap<>();
    /**
     * Separate monitor for the once-only receiver scan; resetProxy takes it while already holding
     * lock.
     */
    private static Object chromeflagsync = new Object();

    /**
     * 最初の"="以降の値部分をダブルクォートで囲む。
     */
    public static void appendQuote(StringBuilder stringBuilder) {
        // Works in place from the first '='. For "sid=abc" i is 3, a quote goes in at 4 and one is
        // appended, giving sid="abc"; "a=b=c" becomes a="b=c". With no '=' or '=' as the last
        // character the builder stays unchanged, so an empty value is never quoted.
        int i = stringBuilder.indexOf("=");
        if (i != -1 && i != stringBuilder.length() - 1) {
            ++i;
            stringBuilder.insert(i, '\"');
            stringBuilder.append('\"');
        }
    }

    /**
     * Gives 1 both for null settings and for settings that do not use the new proxy
     * implementation, and -1 when the new implementation is chosen but no local proxy client
     * exists; otherwise the client's result is passed through, with the port sent as a decimal
     * string such as "8080".
     */
    public static int check(ConnectionSettings settings) {
        if (settings == null) {
            return 1;
        }
        if (settings.useNewProxyImpl()) {
            if (proxyServiceClient == null) {
                return -1;
            } else {
                return proxyServiceClient.check(Integer.toString(settings
                        .getProxySettingInfo().getWebviewproxyPort()),
                        settings.getProxySettingInfo().getServiceUrl());
            }
        } else {
            return 1;
        }
    }

    /**
     * Builds an android.net.ProxyInfo through its (String, int, String) constructor with a null
     * third argument. A null host returns null before any class lookup, which lets the reset call
     * clear the proxy without needing the class. Lookup or construction failures propagate as
     * checked exceptions to setLolipopWebViewProxy, which logs them and returns false.
     */
    private static Object createProxyInfo(String host, int port)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        if (host == null) {
            return null;
        }
        Class<?> proxyInfo = Class.forName("android.net.ProxyInfo");
        Constructor<?> cons = proxyInfo.getConstructor(String.class,
                int.class, String.class);
        cons.setAccessible(true);
        return cons.newInstance(host, port, null);
    }

    /**
     * Same shape as createProxyInfo but for android.net.ProxyProperties, used by the API 14–18
     * message and the KitKat receiver path. A null host again returns null without touching the
     * class, so clearing never fails at this step.
     */
    private static Object createProxyProperties(String host, int port)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        if (host == null) {
            return null;
        }
        Class<?> ProxyProperties = Class
                .forName("android.net.ProxyProperties");
        Constructor<?> cons = ProxyProperties.getConstructor(String.class,
                int.class, String.class);
        cons.setAccessible(true);
        return cons.newInstance(host, port, null);

    }

    /**
     * for デバッグ。HttpLog.LOGVとDebugFlags.NETWORKを有効にし、net.http.Httplogを出力する。
     */
    public static void debugsetting() {
        // Both fields are static, so the Class is passed and setDeclaredField writes with a null
        // target. A failure is printed and ignored, and a failure on the first write skips the
        // second.
        try {

            WebViewProxySetter.setDeclaredField(
                    Class.forName("android.net.http.HttpLog"),
                    "LOGV", true);

            WebViewProxySetter.setDeclaredField(
                    Class.forName("android.webkit.DebugFlags"),
                    "NETWORK", true);

        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    /**
     * A single try covers every step, so the first missing class, field or method ends the dump
     * after its stack trace is printed; each log line carries the prefix so dumps from different
     * call sites can be told apart.
     */
    public static void dumpNetworkVar(String prefix) {

        try {
            Class<?> networkclass = Class.forName("android.webkit.Network");
            Object networkfield = getDeclaredField(
                    networkclass, "sNetwork");

            Log.v(TAG, prefix + ":networkfield:" + networkfield);

            if (networkfield != null) {

                Object requestq = getDeclaredField(networkfield,
                        "mRequestQueue");
                if (requestq != null) {
                    // The cast assumes mProxyHost holds an HttpHost, the same type
                    // setProxyGINGERBREADorHONEYCOMB writes there.
                    HttpHost proxyhost = (HttpHost) getDeclaredField(
                            requestq, "mProxyHost");
                    if (proxyhost == null) {
                        Log.v(TAG,
                                prefix + ":" + Thread.currentThread().getName()
                                        + ":proxyhost is null");
                    } else {
                        Log.v(TAG,
                                prefix
                                        + ":"
                                        + Thread.currentThread().getName()
                                        + ":proxyhost:"
                                        + proxyhost.getHostName());
                    }
                }

            }
            Log.v(TAG, prefix
                    + ":sPlatformNotificationEnableRefCount:"
                    + getDeclaredField(networkclass,
                    "sPlatformNotificationEnableRefCount"));

            // A null argument array with no parameter types resolves and calls the no-argument
            // getDefaultHost.
            Log.v(TAG, prefix + ":getDefaultHost:"
                    + (String) invokeMethod(
                    Class.forName("android.net.Proxy"), "getDefaultHost",
                    (Object[]) null));
            Log.v(TAG,
                    prefix
                            + ":net.gprs.http-proxy:propvalue:"
                            + (String) invokeMethod(
                            Class.forName("android.os.SystemProperties"),
                            "get", new Object[]{"net.gprs.http-proxy"},
                            String.class));

            Log.v(TAG, prefix
                    + ":HttpLog.LOGV:"
                    + getDeclaredField(
                    Class.forName("android.net.http.HttpLog"), "LOGV"));
            Log.v(TAG, prefix
                    + ":android.webkit.DebugFlags.NETWORK:"
                    + getDeclaredField(
                    Class.forName("android.webkit.DebugFlags"), "NETWORK"));

        } catch (Exception t) {

            t.printStackTrace();
        }
    }

    /**
     * Networkクラスのプラットフォーム通知関連の静的フィールドを書き換える。
     *
     * @param context
     */
    public static void editnetworkclass(Context context) {
        // Called by setProxyGINGERBREADorHONEYCOMB before the request queue is fetched. Both
        // writes hit static fields of android.webkit.Network, and a failure on either is printed
        // and swallowed so the caller carries on.
        try {

            Class<?> networkclass = getNetworkClass();
            setDeclaredField(networkclass,
                    "sPlatformNotifications", false);
            setDeclaredField(networkclass,
                    "sPlatformNotificationEnableRefCount", -999);
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    /**
     * Reads the private mReceivers registry of the app's LoadedApk as a map whose values are maps
     * keyed by receiver objects. Within each inner map a receiver whose own class name contains
     * ProxyChangeListener wins first; only if none does is a receiver with a public field of such
     * a type taken. The receiver itself is returned either way and the flag records which rule
     * matched. Null means no match and leaves the flag unchanged.
     */
    private static Object findChromeReceiver(Application app)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchFieldException {
        Context applicationContext = app.getApplicationContext();
        // getField finds only public fields, own or inherited, of the Application's class; the
        // value is then read from getApplicationContext().
        Field mLoadedApk = app.getClass().getField("mLoadedApk");
        mLoadedApk.setAccessible(true);
        Object loadedApk = mLoadedApk.get(applicationContext);

        Class<?> cLoadedApk = Class.forName("android.app.LoadedApk");
        Field mReceivers = cLoadedApk.getDeclaredField("mReceivers");
        mReceivers.setAccessible(true);
        Map<?, ?> receivers = (Map<?, ?>) mReceivers.get(loadedApk);

        for (Object receiverMap : receivers.values()) {
            Set<?> receiverset = ((Map<?, ?>) receiverMap).keySet();
            Object obj = null;
            if ((obj = findProxyChangeListener(receiverset)) != null) {
                isChromeReceiverObfuscated = false;
                return obj;
            }
            if ((obj = findObjectHavingProxyChangeListener(receiverset)) != null) {
                isChromeReceiverObfuscated = true;
                return obj;
            }
        }
        return null;
    }

    /**
     * Returns the first receiver with any public field, own or inherited, whose declared type name
     * contains ProxyChangeListener. The field value is never read, so a field holding null still
     * counts.
     */
    private static Object findObjectHavingProxyChangeListener(Set<?> receiverset) {
        for (Object v : receiverset) {
            Class<?> bhatClass = v.getClass();
            Field[] fields = bhatClass.getFields();
            for (Field field : fields) {
                if (isProxyChangeListerWithClass(field.getType())) {
                    Log.v(TAG, "findObjectHavingProxyChangeListener:true");
                    return v;
                }
            }
        }
        Log.v(TAG, "findObjectHavingProxyChangeListener:false");
        return null;
    }

    /**
     * Matches by substring on the receiver's class name, so nested or longer names containing
     * ProxyChangeListener also match.
     */
    private static Object findProxyChangeListener(Set<?> receiverset) {
        for (Object v : receiverset) {
            if (isProxyChangeLister(v)) {
                Log.v(TAG, "findProxyChangeListener:true");
                return v;
            }
        }
        Log.v(TAG, "findProxyChangeListener:false");
        return null;
    }

    /**
     * 対象のフィールドにアクセスし値を取得
     **/
    public static Object getDeclaredField(Object obj, String fieldname)
            throws IllegalAccessException, NoSuchFieldException {
        // Accepts a Class for a static field or an instance for a field declared on its runtime
        // class; getDeclaredField does not search superclasses, so an inherited field throws
        // NoSuchFieldException.
        Class<?> objcls = obj instanceof Class ? (Class<?>) obj : obj.getClass();

        Field field = objcls.getDeclaredField(fieldname);
        field.setAccessible(true);
        // instanceof Object holds for any non-null obj, so the target is obj itself; for a static
        // field Field.get ignores the target, which is why a Class can be passed here.
        Object target = obj instanceof Object ? obj : null;
        return field.get(target);
    }

    public static Class<?> getNetworkClass() throws ClassNotFoundException {
        return Class.forName("android.webkit.Network");
    }

    /**
     * Calls the static Network.getInstance(Context) with the given context; lookup uses getMethod,
     * so that method must be public.
     */
    public static Object getNetworkObject(Context anyview)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Class<?> networkclass = getNetworkClass();
        if (networkclass != null) {
            return invokeMethod(networkclass, "getInstance",
                    new Object[]{anyview}, Context.class);
        }
        return null;
    }

    /**
     * networkclassからproxyhostの情報を取得する。
     *
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws NoSuchFieldException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object getProxyHost(Context context)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchFieldException, NoSuchMethodException,
            InvocationTargetException {
        // Fetching the queue through getRequestQueue also calls disablePlatformNotifications on
        // it. Returns the raw mProxyHost value, or null when no Network object came back.
        Object requestQueue = getRequestQueue(context);
        if (requestQueue != null) {
            return getDeclaredField(requestQueue, "mProxyHost");
        }
        return null;
    }

    /**
     * Reads the private mRequestQueue of the object returned by getInstance and calls
     * disablePlatformNotifications on it before returning it, so every caller, getProxyHost
     * included, leaves platform notifications disabled.
     */
    public static Object getRequestQueue(Context anyview)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchFieldException, NoSuchMethodException,
            InvocationTargetException {
        Object networkclass = getNetworkObject(anyview);
        if (networkclass != null) {
            Object mRequestqueue = getDeclaredField(networkclass,
                    "mRequestQueue");
            invokeMethod(mRequestqueue, "disablePlatformNotifications",
                    (Object[]) null);
            return mRequestqueue;
        }
        return null;
    }

    /**
     * Resolves a public method on obj's class, or on obj itself when it is a Class, and invokes it
     * with obj as target, which a static method ignores. A call with no trailing types passes an
     * empty varargs array, so getMethod finds the no-argument overload and invoke accepts a null
     * parameters array. The else branch runs only when a null type array is passed explicitly.
     */
    private static Object invokeMethod(Object obj, String methodname,
                                       Object[] parameters, Class<?>... pram) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Class<?> objectclass = null;
        Method method = null;
        if (obj instanceof Class<?>) {
            objectclass = (Class<?>) obj;
        } else {
            objectclass = obj.getClass();
        }
        if (pram != null) {
            method = objectclass.getMethod(methodname, pram);
        } else {
            method = objectclass.getMethod(methodname);
            parameters = new Object[0];
        }
        return method.invoke(obj, parameters);
    }

    /**
     * Runs the receiver scan once and caches the result under chromeflagsync. A scan that throws
     * still sets ischecked, so the flag keeps its current value from then on.
     * setLolipopWebViewProxy also calls findChromeReceiver, which can change the flag without
     * touching ischecked.
     */
    private static boolean isChromeReceiverObfuscated(Application app) {

        synchronized (chromeflagsync) {
            if (ischecked == false) {
                try {
                    findChromeReceiver(app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ischecked = true;
            }
            return isChromeReceiverObfuscated;
        }
    }

    /**
     * Accepts either a Class or an instance and tests the class name; null yields false.
     */
    private static boolean isProxyChangeLister(Object listener) {
        if (listener == null) {
            return false;
        }
        Class<?> lstenercls = null;
        if (listener instanceof Class<?>) {
            lstenercls = (Class<?>) listener;
        } else {
            lstenercls = listener.getClass();
        }
        return isProxyChangeListerWithClass(lstenercls);
    }

    /**
     * Substring test on the fully qualified name, so a class named a.b.ProxyChangeListener$Inner
     * also matches.
     */
    private static boolean isProxyChangeListerWithClass(Class<?> lstenercls) {
        String name = lstenercls.getName();
        if (name.contains("ProxyChangeListener")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Debug Receiver List print
     *
     * @param app
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     */
    public static void printReceiver(Application app)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchFieldException {
        // Walks the same registry as findChromeReceiver and dumps every receiver through
        // printclass; a failure on one receiver is printed and the loop moves on, while setup
        // failures such as a missing field propagate to the caller.
        Context applicationContext = app.getApplicationContext();
        Field mLoadedApk = app.getClass().getField("mLoadedApk");
        mLoadedApk.setAccessible(true);
        Object loadedApk = mLoadedApk.get(applicationContext);

        Class<?> cLoadedApk = Class.forName("android.app.LoadedApk");
        Field mReceivers = cLoadedApk.getDeclaredField("mReceivers");
        mReceivers.setAccessible(true);
        Map<?, ?> receivers = (Map<?, ?>) mReceivers.get(loadedApk);

        for (Object receiverMap : receivers.values()) {
            Set<?> receiverset = ((Map<?, ?>) receiverMap).keySet();
            for (Object v : receiverset) {
                try {
                    printclass(v, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * class_depth is a run of spaces used as both indent and depth counter. The top call with ""
     * logs the class, its declared methods with argument and return types, and each declared
     * field, then recurses with one space; any deeper call only logs the class name with
     * :maxdepth. A null field value makes the recursive getClass throw, which the loop catches and
     * logs as a message.
     */
    private static void printclass(Object obj, String class_depth) {
        Class<?> cls = obj.getClass();
        String clsname = cls.getName();
        if (class_depth.length() >= 1) {
            Log.v(TAG, class_depth + "ClassName:" + clsname + ":maxdepth");
            return;
        }

        Log.v(TAG, class_depth + "ClassName:" + clsname);
        Method[] declaredMethods = cls.getDeclaredMethods();
        for (Method mthd : declaredMethods) {
            Log.v(TAG, class_depth + " method:" + mthd.getName());
            Class<?>[] argtypes = mthd.getParameterTypes();
            Class<?> retcls = mthd.getReturnType();
            for (Class<?> arg : argtypes) {
                Log.v(TAG, class_depth + "  arg:" + arg.getName());
            }
            Log.v(TAG, class_depth + "  ret:" + retcls.getName());
        }
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            Log.v(TAG, class_depth + " field:" + field.getName());
            try {
                Object fieldobj = getDeclaredField(obj, field.getName());
                printclass(fieldobj, class_depth + " ");
            } catch (Exception e) {
                Log.v(TAG, class_depth + e.getMessage());
            }

        }
    }

    /**
     * A null id resets whatever setProxy came last; a non-null id must equal the latest id. After
     * setProxy returned 3 and then 4, resetProxy(app, 3) logs and returns false while
     * resetProxy(app, 4) clears the proxy. A reset never advances the id.
     */
    public static boolean resetProxy(Application app,
                                     Integer id) {
        synchronized (lock) {
            if (id != null && id.intValue() != currentProxyId) {
                Log.d(TAG, "resetProxy: invalid proxyId (current=" + currentProxyId + ", target=" + id + ")");
                return false;
            }
            boolean res = false;
            try {
                if (isGINGERBREADorHONEYCOMB) {
                    res = setProxyGINGERBREADorHONEYCOMB(app, null, -1);
                } else if (isICSorJB) {
                    res = setProxyICSorJB(null, -1);
                } else {
                    // From API 19 the reset path follows what the one-time scan found: a
                    // field-holding receiver outside API 19–20 goes through
                    // setLolipopWebViewProxy, everything else through setKitKatWebViewProxy. With
                    // a null host neither ProxyInfo nor ProxyProperties is loaded, so the KitKat
                    // path can clear the proxy on newer versions too.
                    if (isChromeReceiverObfuscated(app)) {
                        Log.d(TAG, "resetProxy:isChromeReceiverObfuscated:true");
                        if (isKitKat == false) {
                            Log.d(TAG, "resetProxy:LolipopOrHigher");
                            res = setLolipopWebViewProxy(app, null, -1, null);
                        } else {
                            Log.d(TAG, "resetProxy:isKitKat");
                            res = setKitKatWebViewProxy(app, null, -1, null);
                        }
                    } else {
                        Log.d(TAG, "resetProxy:isChromeReceiverObfuscated:false");
                        res = setKitKatWebViewProxy(app, null, -1, null);
                    }
                }
                // The local proxy is stopped only after the WebView proxy has been cleared; if
                // clearing throws, the catch skips this and the local proxy keeps running.
                if (localproxystarted) {
                    stopLocalProxy();
                }
            } catch (Exception e) {
                Log.e(TAG, "error setting up reset webkit proxying", e);
            }

            return res;
        }
    }

    /**
     * Androidのシステムプロパティnet.gprs.http-proxyを書き換える
     *
     * @param proxyhost
     * @param port
     */
    public static void setAndroidSystemProperties(String proxyhost, int port) {
        try {

            Class<?> systemproperties = Class
                    .forName("android.os.SystemProperties");
            invokeMethod(systemproperties, "set",
                    new Object[]{"net.gprs.http-proxy", "http://" + proxyhost + ":" + port},
                    String.class, String.class);

        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    /**
     * Starts a fresh header map, dropping headers from earlier calls, and passes true as the
     * confirmation flag to PacketAggregationHeaders. The map is replaced even when no local proxy
     * client exists, though nothing is sent then.
     */
    public static void setCookieHeader(String cookieheader,
                                       @Nullable Context context) {
        map = new HashMap<>();
        updateCookieHeader(cookieheader, context, true);
    }

    /**
     * 実際にクラスにセットを行う。
     *
     * @param obj
     * @param fieldname
     * @param value
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static void setDeclaredField(Object obj, String fieldname,
                                        Object value) throws IllegalAccessException,
            NoSuchFieldException {

        // Write counterpart of getDeclaredField: a Class targets a static field with a null
        // receiver, an instance targets a field declared on its own runtime class. Field.set
        // unboxes a boxed value for a primitive field such as a boolean.
        boolean isstaticcall = obj instanceof Class;
        Class<?> objcls = isstaticcall ? (Class<?>) obj : obj.getClass();

        Field field = objcls.getDeclaredField(fieldname);
        field.setAccessible(true);
        field.set(isstaticcall ? null : obj, value);
    }

    /**
     * Calls onReceive directly on every registered receiver whose class name contains
     * ProxyChangeListener, passing a PROXY_CHANGE_ACTION intent whose proxy extra is a
     * ProxyProperties object, or null when host is null. Returns true even when nothing matched.
     * Both WebView receiver paths are static synchronized, so their set-invoke-remove sequences on
     * System properties never overlap each other.
     */
    private static synchronized boolean setKitKatWebViewProxy(Application app,
                                                              String host, int port, ExecCallback execCallback) {
        Context parent = app.getApplicationContext();

        try {
            Field mLoadedApk = app.getClass().getField("mLoadedApk");
            mLoadedApk.setAccessible(true);
            Object loadedApk = mLoadedApk.get(parent);
            Class<?> cLoadedApk = Class.forName("android.app.LoadedApk");
            Field mReceivers = cLoadedApk.getDeclaredField("mReceivers");
            mReceivers.setAccessible(true);
            Map<?, ?> receivers = (Map<?, ?>) mReceivers.get(loadedApk);
            for (Object receiverMap : receivers.values()) {
                for (Object receiver : ((Map<?, ?>) receiverMap).keySet()) {
                    Class<?> clazz2 = receiver.getClass();

                    if (clazz2.getName().contains("ProxyChangeListener")) {
                        // getDeclaredMethod sees only an onReceive declared on the receiver's own
                        // class; if it is inherited, NoSuchMethodException ends the whole scan
                        // with false.
                        Method onReceiveMethod = clazz2.getDeclaredMethod(
                                "onReceive", Context.class, Intent.class);

                        Intent intent = new Intent(
                                Proxy.PROXY_CHANGE_ACTION);
                        intent.putExtra("proxy", (Parcelable) createProxyProperties(host, port));
                        // proxyHost and proxyPort exist only while the synchronous onReceive call
                        // runs; a null host and a port of 0 or less become empty strings. If
                        // onReceive throws, the removal lines are skipped and the properties stay
                        // set.
                        System.setProperty("proxyHost", host == null ? "" : host);
                        System.setProperty("proxyPort", port <= 0 ? ""
                                : ("" + port));
                        onReceiveMethod.invoke(receiver, parent, intent);
                        System.getProperties().remove("proxyHost");
                        System.getProperties().remove("proxyPort");
                        Log.d(TAG, "onReceiveMethod OK");
                    }
                }
            }
            return true;
        } catch (ClassNotFoundException e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            Log.v(TAG, e.getMessage());
            Log.v(TAG, stringWriter.toString());
            return false;
        } catch (NoSuchFieldException e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            Log.v(TAG, e.getMessage());
            Log.v(TAG, stringWriter.toString());
            return false;
        } catch (IllegalAccessException e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            Log.v(TAG, e.getMessage());
            Log.v(TAG, stringWriter.toString());
            return false;
        } catch (IllegalArgumentException e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            Log.v(TAG, e.getMessage());
            Log.v(TAG, stringWriter.toString());
            return false;
        } catch (NoSuchMethodException e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            Log.v(TAG, e.getMessage());
            Log.v(TAG, stringWriter.toString());
            return false;
        } catch (InvocationTargetException e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            Log.v(TAG, e.getMessage());
            Log.v(TAG, stringWriter.toString());
            return false;
        } catch (InstantiationException e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            Log.v(TAG, e.getMessage());
            Log.v(TAG, stringWriter.toString());
            return false;
        }

    }

    /**
     * Unlike the KitKat path, targets only the single receiver findChromeReceiver picks, builds
     * the extra with ProxyInfo and sets both http. and https. host and port around the onReceive
     * call. Returns false when no receiver is found, so setProxy then hands out no id.
     */
    private static synchronized boolean setLolipopWebViewProxy(Application app, String host, int port, ExecCallback execCallback) {
        Context parent = app.getApplicationContext();
        Log.v(TAG, "setLolipopWebViewProxy");
        try {

            Object receiver = findChromeReceiver(app);
            if (receiver == null) {
                return false;
            }
            Class<?> clazz = receiver.getClass();
            // onReceive must be declared on the chosen object's own class; when the match came
            // from the field rule, this is the holder's onReceive, not the listener's.
            Method onReceiveMethod = clazz.getDeclaredMethod("onReceive",
                    Context.class, Intent.class);
            Intent intent = new Intent(Proxy.PROXY_CHANGE_ACTION);
            intent.putExtra("proxy", (Parcelable) createProxyInfo(host, port));
            // Same temporary pattern as the KitKat path under the standard http.* and https.*
            // keys; all four properties are removed once onReceive returns normally.
            System.setProperty("http.proxyHost", host == null ? "" : host);
            System.setProperty("http.proxyPort", port <= 0 ? ""
                    : ("" + port));
            System.setProperty("https.proxyHost", host == null ? "" : host);
            System.setProperty("https.proxyPort", port <= 0 ? ""
                    : ("" + port));
            onReceiveMethod.invoke(receiver, parent, intent);
            System.getProperties().remove("http.proxyHost");
            System.getProperties().remove("http.proxyPort");
            System.getProperties().remove("https.proxyHost");
            System.getProperties().remove("https.proxyPort");
            Log.d(TAG, "onReceiveMethod OK");
            return true;
        } catch (ClassNotFoundException e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            Log.v(TAG, e.getMessage());
            Log.v(TAG, stringWriter.toString());
            return false;
        } catch (NoSuchFieldException e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            Log.v(TAG, e.getMessage());
            Log.v(TAG, stringWriter.toString());
            return false;
        } catch (IllegalAccessException e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            Log.v(TAG, e.getMessage());
            Log.v(TAG, stringWriter.toString());
            return false;
        } catch (IllegalArgumentException e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            Log.v(TAG, e.getMessage());
            Log.v(TAG, stringWriter.toString());
            return false;
        } catch (NoSuchMethodException e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            Log.v(TAG, e.getMessage());
            Log.v(TAG, stringWriter.toString());
            return false;
        } catch (InvocationTargetException e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            Log.v(TAG, e.getMessage());
            Log.v(TAG, stringWriter.toString());
            return false;
        } catch (InstantiationException e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            Log.v(TAG, e.getMessage());
            Log.v(TAG, stringWriter.toString());
            return false;
        }

    }

    /**
     * Passes startFlag as true, so the local proxy starts whenever the settings want it and reload
     * is set.
     */
    public static Integer setProxy(Application app, ProxySettingParser settings, ExecCallback loadCallback,
                                   final AttachListener attachListener, final HttpsOptions options, boolean reload) {
        return setProxy(app, settings, loadCallback, attachListener, options, true, reload);
    }

    /**
     * Chooses the WebView path by API level, then handles the local proxy, all under lock. The id
     * is pre-incremented only when the WebView path reported success; on failure, an exception, or
     * an API level below 9 where no branch applies, null comes back and currentProxyId is
     * unchanged. Exceptions are logged and never reach the caller.
     */
    public static Integer setProxy(Application app, ProxySettingParser settings, ExecCallback loadCallback,
                                   final AttachListener attachListener, final HttpsOptions options, boolean startFlag, boolean reload) {
        synchronized (lock) {
            // Both startFlag and the settings check must be true for the local proxy to be
            // considered.
            boolean startlocalproxy = startFlag && CookieSupport.useSessionImplLocalProxy(settings);
            Log.d(TAG, "setProxy host=" + settings.getWebviewproxyHost() + " port=" + settings.getWebviewproxyPort());
            boolean res = false;
            try {
                if (isGINGERBREADorHONEYCOMB) {
                    res = setProxyGINGERBREADorHONEYCOMB(app, settings.getWebviewproxyHost(),
                            settings.getWebviewproxyPort());
                } else if (isICSorJB) {
                    res = setProxyICSorJB(settings.getWebviewproxyHost(),
                            settings.getWebviewproxyPort());
                } else {
                    if (isKitKat) {
                        res = setKitKatWebViewProxy(app,
                                settings.getWebviewproxyHost(), settings.getWebviewproxyPort(), loadCallback);
                    } else if (isLoliPop) {
                        res = setLolipopWebViewProxy(app,
                                settings.getWebviewproxyHost(), settings.getWebviewproxyPort(), loadCallback);
                    }
                }
                Log.d(TAG, "startlocalproxy:" + startlocalproxy + " :startflag:" + reload);
                // When the local proxy is wanted, reload restarts it: the old client is stopped
                // and unbound first, so startLocalProxy creates and binds a new one. Without
                // reload a running proxy is left as is and loadCallback is not called here. When
                // no local proxy is wanted, loadCallback gets 1 at once. If the WebView path
                // threw, this whole block is skipped.
                if (startlocalproxy) {
                    if (reload) {
                        stopLocalProxy();
                        startLocalProxy(app, settings, loadCallback, attachListener, options);
                    }
                } else {
                    if (loadCallback != null) {
                        Log.d(TAG, "load without statproxy.");
                        loadCallback.exec(1);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "error setting up webkit proxying", e);
            }
            return res ? Integer.valueOf(++currentProxyId) : null;
        }
    }

    /**
     * GINGERBREADとHONEYCOMBにおける、プロキシ設定方法
     *
     * @param app
     * @param proxyhost
     * @param proxyport
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    private static boolean setProxyGINGERBREADorHONEYCOMB(Application app, String proxyhost, int proxyport)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchFieldException, NoSuchMethodException,
            InvocationTargetException {
        // The Network static fields are rewritten before the request queue is fetched, and
        // fetching it also disables platform notifications on the queue. Returns false only when
        // no queue came back; reflective failures propagate to setProxy or resetProxy.
        editnetworkclass(app.getApplicationContext());

        Object requestqueue = getRequestQueue(app.getApplicationContext());
        if (requestqueue != null) {
            HttpHost httphost = proxyhost != null ? new HttpHost(proxyhost,
                    proxyport, "http") : null;
            setDeclaredField(requestqueue, "mProxyHost", httphost);
            try {
                // Written only where the field exists; any Throwable from this write, not just a
                // missing field, is ignored.
                setDeclaredField(requestqueue, "flag_proxy_configured", true);
            } catch (Throwable th) {
                // フィールドが無い環境では無視する
            }
            return true;
        }
        return false;
    }

    /**
     * @param host
     * @param port
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    private static boolean setProxyICSorJB(String host, int port)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        // Reaches the non-public static sendStaticMessage through getDeclaredMethod and
        // setAccessible and passes PROXY_CHANGED with a ProxyProperties object, or null to clear.
        // A missing class or method propagates as an exception to the caller, which logs it.
        Class<?> WebviewCoreClass = Class
                .forName("android.webkit.WebViewCore");
        if (WebviewCoreClass != null) {
            Method sendStaticMessage = WebviewCoreClass.getDeclaredMethod(
                    "sendStaticMessage", int.class, Object.class);
            sendStaticMessage.setAccessible(true);
            final Object newProxyProperties = createProxyProperties(host, port);
            sendStaticMessage.invoke(null, PROXY_CHANGED, newProxyProperties);
            return true;
        }
        return false;
    }

    /**
     * Unlike the temporary writes in the WebView paths, these four JVM-wide properties stay set
     * until changed. System.setProperty throws NullPointerException for a null host; the port is
     * written in decimal, 8080 as "8080".
     */
    public static void setSystemProperties(String host, int port) {
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", "" + port);
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", "" + port);
    }

    /**
     * Creates, initialises and binds a client only when none exists, so repeated starts reuse the
     * bound client; after stopLocalProxy the next call always builds a new one. start gets the
     * WebView proxy port as a string and the service URL from the same settings, plus the
     * callbacks and HTTPS options.
     */
    private static void startLocalProxy(Application app, ProxySettingParser settings, ExecCallback loadCallback,
                                        final AttachListener attachListener, final HttpsOptions options) {
        Log.d(TAG, "startLocalProxy");

        if (proxyServiceClient == null) {
            proxyServiceClient = ProxyServiceFactory.getProxyServiceClient();
            ProxyServiceHelper helper = new ProxyServiceHelper(app);
            proxyServiceClient.init(app, helper);
            boolean bindservice = proxyServiceClient.bindService();
            Log.d(TAG, "startLocalProxy:bindService ret=" + bindservice);
        }
        proxyServiceClient.start(Integer.toString(settings.getWebviewproxyPort()),
                settings.getServiceUrl(), loadCallback, attachListener, options);
        localproxystarted = true;
    }

    /**
     * Dropping the client makes the next startLocalProxy bind a new one and turns
     * updateCookieHeader into a no-op until then; localproxystarted is cleared only when a client
     * existed.
     */
    private static void stopLocalProxy() {
        if (proxyServiceClient == null) {
            Log.d(TAG, "stopLocalProxy:proxyServiceClient == null");
        } else {
            Log.d(TAG, "stopLocalProxy:proxyServiceClient != null");
            proxyServiceClient.stop();
            proxyServiceClient.unbindService();
            proxyServiceClient = null;
            localproxystarted = false;
        }
    }

    /**
     * Adds to the existing header map instead of replacing it and passes false as the confirmation
     * flag; a null cookie header leaves an earlier Cookie entry in place.
     */
    public static void updateCookieHeader(String cookieheader,
                                          @Nullable Context context) {
        updateCookieHeader(cookieheader, context, false);
    }

    private static void updateCookieHeader(String cookieheader,
                                           @Nullable Context context, boolean noacceptedconfirm) {
        // ローカルプロキシのクライアントが無ければ処理しない
        if (proxyServiceClient == null) {
            return;
        }

        // changeflag is true when a cookie header is given or when PacketAggregationHeaders
        // reports a change; the |= keeps a cookie change even if that call returns false. A null
        // cookie with a null context sends nothing.
        boolean changeflag = false;
        if (cookieheader != null) {
            changeflag = true;
            StringBuilder stringBuilder = new StringBuilder(cookieheader);
            map.put("Cookie", stringBuilder.toString());
        }
        if (context != null) {

            changeflag |= PacketAggregationHeaders.setExtraHeaderIfNeed(map,
                    context, noacceptedconfirm);
        }
        if (changeflag) {

            // The whole map, with entries from earlier calls, is sent each time; setCookieHeader
            // is the way to drop old entries.
            proxyServiceClient.setExtraHeader(map);

        }
    }
}
