package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import jp.selrerex.common.exception.NetAccessException;

/**
 * AnyConnect アプリ連携用メッセージヘルパクラス
 */
public class AnyConnectHelper {

    /**
     * Host接続を行う
     * 
     * @param host
     *            準備したHostパラメータ
     */
    public static void connectHost(Context context, String host) throws NetAccessException {
        // Delegates with no extra parameters, so the URI carries the host parameter alone.
        connectHost(context, host, null);
    }

    public static void connectHost(Context context, String host, LoginUrlParams urlParams) throws NetAccessException {

        Uri uri;
        if (urlParams == null) {
            uri = Uri.parse("anyconnect://connect" + "?host=" + getUrlEncode(host));
        }
        else {
            uri = Uri.parse("anyconnect://connect" + "?host=" + getUrlEncode(host) + "&"
                    + urlParams.getParameterStr());
        }// end else (urlParams != null)
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The check comes before startActivity because starting an intent that no activity
        // resolves throws ActivityNotFoundException; here the caller gets a NetAccessException
        // instead.
        boolean bExist = checkImplicitIntent(context, intent);
        if (bExist == false) {
            // 存在しない場合
            throw new NetAccessException("");
        }
        context.startActivity(intent);
    }

    /**
     * Name(サーバー)接続を行う
     * 
     * @param name
     *            準備したNameパラメータ
     */
    public static void connectName(Context context, String name) throws NetAccessException {
        connectName(context, name, null);
    }

    public static void connectName(Context context, String name, LoginUrlParams urlParams)
            throws NetAccessException {

        Uri uri;
        if (urlParams == null) {
            // Same construction as connectHost, but the server goes into the name parameter
            // instead of host.
            uri = Uri.parse("anyconnect://connect" + "?name=" + getUrlEncode(name));
        }
        else {
            uri = Uri.parse("anyconnect://connect" + "?name=" + getUrlEncode(name) + "&"
                    + urlParams.getParameterStr());
        }// end else (urlParams != null)
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        boolean bExist = checkImplicitIntent(context, intent);
        if (bExist == false) {
            // 存在しない場合
            throw new NetAccessException("");
        }

        context.startActivity(intent);
    }

    /**
     * バイト列を16進数の文字列に変換する
     * 
     * @param b
     *            バイト列
     * @return 大文字の16進数文字列。引数がnullの場合はnull
     */
    public static String bytesToHexString(byte[] b) {
        if (b != null) {
            StringBuffer sb = new StringBuffer(2 * b.length);
            for (int i = 0; i < b.length; i++) {
                // Masking with 0xFF turns a negative byte into 0 to 255 before formatting, and
                // single-digit results get a leading zero, so each byte yields exactly two
                // upper-case characters. Example: {0x0A, (byte)0xFF} gives "0AFF".
                String s = Integer.toHexString(b[i] & 0xFF).toUpperCase();
                if (s.length() < 2) {
                    sb.append("0");
                }
                sb.append(s);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Custom URIスキームの デバイス切断
     */
    public static void disconnect(Context context) {
        // Unlike the connect methods, this starts the intent without checkImplicitIntent, so
        // startActivity throws ActivityNotFoundException if no activity handles the URI.
        Uri uri = Uri.parse("anyconnect://disconnect");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * クレデンシャル生成
     * 
     * @param cname サーバ識別名
     * @param list インポートコマンド列
     * @param options オプション
     */
    public static void create(String cname, String list, CertOptions options) {
    }

    /**
     * インポート
     * 
     * @param list インポートコマンド列
     * @param custom_uri コマンド実行後に起動するCustom_URI
     */
    public static void importCommand(String list, String custom_uri) {
    }

    /**
     * 指定のActivityが他アプリに存在するかを確認する
     * 
     * @param context
     * @param intent
     * @return 受け取れるActivityが存在する場合true
     */
    public static boolean checkImplicitIntent(Context context, Intent intent) {

        final PackageManager packageManager = context.getPackageManager();

        // Flags 0 applies no extra match filtering; a non-empty list means at least one activity
        // can receive the intent.
        List<ResolveInfo> resolveInfos =
                packageManager.queryIntentActivities(intent, 0);

        return resolveInfos.size() > 0;
    }

    /**
     * @param param
     * @return String encode後パラメータ。失敗時は空文字
     */
    public static String getUrlEncode(String param) {
        String encode = "";
        try {
            // パラメータをURLエンコード
            encode = URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * パスワードのMD5ダイジェストを返す
     * 
     * @param passwd 暗号化前のパスワード
     * @return MD5ダイジェスト文字列
     */
    public static String hashPassword(String passwd) {
        return Md5Util.getMD5DigestAsString(passwd);
    }
}
