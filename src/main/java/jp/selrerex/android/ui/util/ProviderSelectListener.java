/*
 * Callback that receives the provider number picked from a list of services.
 */
package jp.selrerex.android.ui.util;

/**
 * サービスプロバイダの選択後の処理を実装するためのインターフェイス
 */
interface ProviderSelectListener {
    void execute(int providerNo);
}
