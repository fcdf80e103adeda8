/*
 * Carries a URL and three flags to a web screen through an Intent, plus the provider number from
 * IntentParams. A sender builds one with the value constructor and calls writeTo; the receiver
 * uses readFrom. Any flag not written reads back as false. A missing provider number is reported
 * as -1 rather than null.
 */
package jp.selrerex.android.params;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * Web画面遷移用のintentのパラメ-タ-
 */
public class WebParams extends IntentParams {

    private static final String URL_KEY = "web:URL";
    private static final String SHORTCUT_KEY = "web:shortcut";
    private static final String FINISHATREFRESHSESSION_KEY = "web:FinishAtRefreshSession";
    private static final String USE_OAUTH_MODE_KEY = "web:useOAuthMode";

    /**
     * Sentinel returned when no provider number is known.
     */
    private static final Integer NULL_PROVIDER_NO = -1;

    public final String url;

    public final boolean isShortcut;

    //リフレッシュセッションによって終了するタイプのView
    public final boolean finishAtRefreshSession;

    public final boolean useOAuthMode;

    /**
     * Each flag defaults to false when its extra is absent, which is why writeTo only writes true
     * flags.
     */
    public WebParams(@NonNull Intent intent) {
        super(intent);
        this.url = intent.getStringExtra(URL_KEY);
        this.isShortcut = intent.getBooleanExtra(SHORTCUT_KEY, false);
        this.finishAtRefreshSession = intent.getBooleanExtra(FINISHATREFRESHSESSION_KEY, false);
        this.useOAuthMode = intent.getBooleanExtra(USE_OAUTH_MODE_KEY, false);
    }

    /**
     * 遷移用のintentのパラメ-タ-
     *
     * @param url                   URL
     * @param providerNo            プロバイダ-番号
     */
    public WebParams(String url, Integer providerNo, boolean isShortcut, boolean finishAtRefreshSession, boolean useOAuthMode) {
        // There is no intent to read, so the base default constructor runs and the protected field
        // is set directly.
        this.providerNo = providerNo;
        this.url = url;
        this.isShortcut = isShortcut;
        this.finishAtRefreshSession = finishAtRefreshSession;
        this.useOAuthMode = useOAuthMode;
    }

    @NonNull
    public static WebParams readFrom(@NonNull Intent intent) {
        return new WebParams(intent);
    }

    //Intentからproviderを直接取得する。
    public static int readProviderNoFromIntent(@NonNull Intent intent) {
        // Reads the provider extra without building a WebParams; it returns -1 when absent, the
        // same fallback getProviderNo uses.
        return intent.getIntExtra(PROVIDER_NO_KEY, NULL_PROVIDER_NO);
    }

    /**
     * Never returns null: a missing provider number becomes -1.
     */
    @Override
    public Integer getProviderNo() {
        Integer ret = super.getProviderNo();
        return(ret == null) ? NULL_PROVIDER_NO : ret;
    }

    @Override
    public void writeTo(@NonNull Intent intent) {
        super.writeTo(intent);
        // The URL is always written, even when null; the three flags are written only when true.
        intent.putExtra(URL_KEY, url);
        if(isShortcut) {
            intent.putExtra(SHORTCUT_KEY, true);
        }
        if(finishAtRefreshSession){
            intent.putExtra(FINISHATREFRESHSESSION_KEY, true);
        }
        if(useOAuthMode){
            intent.putExtra(USE_OAUTH_MODE_KEY, true);
        }
    }
}
