/*
 * Collects the browser's startup parameters in MCFGW mode from application flags and the launching
 * intent. In any other mode newInstance returns null, so callers must handle a null result.
 */
package jp.selrerex.android.ui.view.browser;

import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * MCFGWモードの場合、起動時のパラメータを保持する。
 * telLink、zero50Plus、ページ起動動作かアプリ起動動作か、など。
 */
public class BrowserLaunchParams {
    public boolean isTellink;
    public String txt050uri;

    public boolean appBootMode;
    public Uri uri;
    public boolean shortcut;
    public String url;

    public static BrowserLaunchParams newInstance(SelrerexApplication app, Intent intent)
    {
        if(app.isMcfgwMode())
        {
            BrowserLaunchParams params = new BrowserLaunchParams();
            params.isTellink = app.isTelLinkActionFlag();
            params.txt050uri = app.getZero50plusActionUri();
            params.appBootMode = app.isAppBootMode();
            params.uri = intent.getData();
            // Requires the intent to carry an extras bundle, because getExtras() is dereferenced
            // directly for both the shortcut flag and the URL.
            params.shortcut = intent.getExtras().getBoolean("shortcut", false);
            params.url = intent.getExtras().getString("URL");

            return params;
        }
        else {
            return null;
        }
    }
}
