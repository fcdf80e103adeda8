package jp.selrerex.common.uri;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.util.ServiceType;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.callbacks.ItemFilter;

/**
 * 特殊URIハンドラ設定のインタフェイス。
 */
public interface UriHandlerConfig {
	/**
	 * サービスタイプを取得する。
	 *
	 * @return ServiceType
	 */
	@NonNull
	ServiceType getType();

	/**
	 * アカウント（ID設定）のフィルタを取得する。
	 *
	 * @return ItemFilter<ServiceAccount>
	 */
	@Nullable
	ItemFilter<ServiceAccount> getAccountFilter();

	/**
	 * マッチすべきサービス項目のフィルタを取得する。
	 *
	 * @return ItemFilter<ServiceItem>
	 */
	@NonNull
	ItemFilter<ServiceItem> getServiceFilter();

	/**
	 * マッチ時の遷移先を取得する。
	 *
	 * @return ActivityScreen
	 */
	@NonNull
	ActivityScreen getDestination();

	/**
	 * インテントパラメータコンバータを取得する。
	 *
	 * @return UriConverter
	 */
	@NonNull
	UriConverter getUriConverter();
}
