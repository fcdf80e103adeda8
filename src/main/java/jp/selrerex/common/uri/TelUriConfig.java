/*
 * Handler configuration for telephone-style URIs: shared static filters for accounts and service
 * items, the dialer screen as destination, and a converter that turns a URI into DialerParams. The
 * converter reads the dial number from the query and picks a DispatchType from the path. When the
 * path gives no type, the conversion yields null.
 */
package jp.selrerex.common.uri;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.params.DialerParams;
import jp.selrerex.android.params.DispatchType;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.helper.actions.ServiceAccountItem;
import jp.selrerex.android.ui.helper.actions.ServiceAccountUtil;
import jp.selrerex.android.ui.util.ServiceType;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.callbacks.ItemFilter;

/**
 * tel URI対応の特殊URIハンドラ設定。
 */
public class TelUriConfig implements UriHandlerConfig {
	private static final ServiceType type = ServiceType.TEL;// サービスタイプ
	private static final String PATH_UC = "uc";// UCパス(上層部)
	private static final String PATH_TEL = "tel";// 電話パス(上層部)
	private static final String PATH_HISTORY = "history";// UCファイルパス(下層部/発着信履歴)
	private static final String PATH_ADDRESS = "address";// アドレス帳(下層部/アドレス帳)
	private static final String TEL_KEY_DIAL_NO = "no";// 電話番号

	/**
	 * Built once and shared; each getter returns the same static instance on every call.
	 */
	private static final ItemFilter<ServiceItem> serviceFilter = ServiceItemUtil.createUriFilter("UnifiedCom.do");
	private static final ActivityScreen destination = ActivityScreen.DIALER_ACTIVITY;

	// コンバータインスタンスを保持する。
	private static final UriConverter configConverter = new UriConverter() {
		@Override
		public DialerParams apply(String uriString) {
			return TelUriConfig.createConfigFromApplicationScheme(uriString);
		}
	};

	// アカウントフィルタインスタンスを保持する。
	private static final ItemFilter<ServiceAccount> accountFilter = new ItemFilter<ServiceAccount>() {
		// A null phone list, or one with every item off, rejects the account.
		@Override
		public boolean test(ServiceAccount ac) {
			// 電話機能がオンになっているか確認
			List<ServiceAccountItem> phoneList = ServiceAccountUtil.getUCServiceAccountList(ac).getPhone();
			if (phoneList != null) {
				for (ServiceAccountItem si : phoneList) {
					if (si.isOnoff()) {
						// 1つでもオンであればOK
						return true;
					}
				}
			}
			return false;
		}
	};

	static DialerParams createConfigFromApplicationScheme(String uriString) {
		// URIからクエリ部分のパラメータリストを取得する。
		Map<String, String> parameterMap = UriUtils.toParameterMap(uriString);

		// 発信番号をパラメータから取得する。
		String dialNumber = null;
		// Keys arrive lower-cased from toParameterMap, so NO=... also supplies the number; without
		// a query, dialNumber stays null.
		if (parameterMap != null && parameterMap.size() > 0) {
			dialNumber = parameterMap.get(TEL_KEY_DIAL_NO);
		}

		// ディスパッチタイプを取得する。
		DispatchType dispatchType = getDialerDispatchType(uriString);
		// A null type means the path is not recognised, and the conversion yields null even when a
		// number is present.
		if (dispatchType == null) {
			return null;
		}

		// 発信設定情報を作成
		DialerParams config = DialerParams.createConfigWithUncheckedPresetDialNumber(dialNumber, dispatchType);

		// 設定情報を返す。
		return config;
	}

	/**
	 * Expects a scheme-specific part starting with //. E.g. //uc/history?no=123 gives
	 * CALL_HISTORY, //uc/address gives ADDRESS, and //tel gives DIALER. //uc alone, any other
	 * path, and a URI without a leading // all give null.
	 */
	public static DispatchType getDialerDispatchType(String uriString) {
		DispatchType dispatchType = null;

		// URIからパス部分を取得する。
		if (!StringUtils.isEmpty(uriString)) {
			String pa = UriUtils.getRawSchemeSpecificPart(uriString);
			if (!StringUtils.isEmpty(pa) && pa.startsWith("//")) {
				// replaceFirst drops the leading // checked above. The raw part still contains the
				// query, so splitting on ? makes it a final segment, e.g. [uc, history, no=123].
				String[] sp_str = pa.replaceFirst("//", "").toLowerCase().split("[/?]");

				// 1 ... 画面遷移種別
				final String screen_type;
				// startsWith means any first segment beginning with uc matches, and uc is tested
				// before tel.
				if (sp_str.length > 0 && sp_str[0].startsWith(PATH_UC)) {
					if(sp_str.length>1) {
						screen_type = sp_str[1];
					}else{
						screen_type = "";
					}
					if(PATH_HISTORY.equals(screen_type) ) {
						dispatchType = DispatchType.CALL_HISTORY;
					} else if(PATH_ADDRESS.equals(screen_type) ) {
						dispatchType = DispatchType.ADDRESS;
					} else {
						dispatchType = null;
					}
				} else if (sp_str.length > 0 && sp_str[0].startsWith(PATH_TEL)) {
					dispatchType = DispatchType.DIALER;
				}
			}
		}

		return dispatchType;
	}

	@Override
	public @Nullable ItemFilter<ServiceAccount> getAccountFilter() {
		return accountFilter;
	}

	@Override
	public @NonNull ActivityScreen getDestination() {
		return destination;
	}

	@Override
	public @NonNull ItemFilter<ServiceItem> getServiceFilter() {
		return serviceFilter;
	}

	@Override
	public @NonNull ServiceType getType() {
		return type;
	}

	@Override
	public @NonNull UriConverter getUriConverter() {
		return configConverter;
	}
}
