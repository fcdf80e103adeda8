/*
 * Fetches proxy settings off the main thread through CookieSupport. The result is stored back into
 * CookieSupport on the main thread and then handed to an optional callback. Execute the task with
 * the target as the first string argument; only params[0] is read.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Properties;

import jp.selrerex.common.ssl.CertificateRuleStore;
import jp.selrerex.common.util.callbacks.ResultCallback;

/**
 * プロキシ設定を取得する非同期タスク
 * 
 */
class ProxyPropertiesTask extends AsyncTask<String, Void, Properties> implements Serializable {

    private static final long serialVersionUID = 1L;

    private ResultCallback<Properties> consumer;

    private CertificateRuleStore ignoringRuleStore;

    /**
     * Held weakly so a pending task does not keep the Context alive; get() may therefore return
     * null by the time doInBackground runs.
     */
    WeakReference<Context> contextReference = null;

    public ProxyPropertiesTask(ResultCallback<Properties> consumer,
            CertificateRuleStore nullOrignoringRuleStore, Context context) {
        super();
        this.consumer = consumer;
        ignoringRuleStore = nullOrignoringRuleStore;
        contextReference = new WeakReference<Context>(context);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Properties doInBackground(String... params) {
        return CookieSupport.getProxyProperties(params[0], ignoringRuleStore,
                contextReference.get());
    }

    @Override
    protected void onPostExecute(Properties result) {
        Log.i(CookieSupport.LOGTAG, "getProxyProperties=" + result);

        // Stored before the callback runs, so a consumer that reads CookieSupport sees the new
        // properties.
        CookieSupport.setProxyProperties(result);

        if (consumer != null) {
            consumer.accept(result);
        }
    }

}
