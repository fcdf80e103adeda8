/*
 * URI helpers: parsing strings with java.net.URI, extracting the raw scheme-specific part and a
 * case-normalised query map, and pairing service items with accounts through a SparseArray indexed
 * by provider number.
 */
package jp.selrerex.common.uri;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.util.SparseArray;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.util.UriUtil;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;

public class UriUtils {
	private UriUtils() {
	}

	public static String getRawSchemeSpecificPart(String uriString) {
		URI url = getUrl(uriString);
		if (url == null) {
			return null;
		}
		return url.getRawSchemeSpecificPart();
	}

	/**
	 * Only URISyntaxException becomes null; uriString must be non-null, since the URI constructor
	 * rejects null by throwing.
	 */
	private static URI getUrl(String uriString) {
		URI url = null;
		try {
			url = new URI(uriString);
		} catch (URISyntaxException e) {
		}
		if (url == null) {
			return null;
		}
		return url;
	}

	/**
	 * Keeps siList order and size; items with no matching account get a null second element.
	 */
	private static List<Pair<ServiceItem, ServiceAccount>> join(@NonNull List<ServiceItem> siList,
	                                                            @NonNull SparseArray<ServiceAccount> acMap) {
		List<Pair<ServiceItem, ServiceAccount>> list = new ArrayList<>(siList.size());
		for (ServiceItem si : siList) {
			ServiceAccount ac = acMap.get(si.getProviderNo());
			Pair<ServiceItem, ServiceAccount> pair = new Pair<>(si, ac);
			list.add(pair);
		}
		return list;
	}

	public static List<Pair<ServiceItem, ServiceAccount>> join(@NonNull List<ServiceItem> siList,
	                                                           @Nullable List<ServiceAccount> acList) {
		return join(siList, toMap(acList));
	}

	/**
	 * Never returns null: a null list yields an empty array. For a repeated provider number,
	 * append replaces the value, so the last account wins.
	 */
	public static SparseArray<ServiceAccount> toMap(@Nullable List<ServiceAccount> acList) {
		final int capacity = (acList != null) ? acList.size() : 0;
		final SparseArray<ServiceAccount> acMap = new SparseArray<>(capacity);
		if (acList == null) {
			return acMap;
		}
		for (ServiceAccount ac : acList) {
			acMap.append(ac.getProviderNo(), ac);
		}
		return acMap;
	}

	/**
	 * Returns null when the URI does not parse, has no query, or the query parser gives null.
	 * Otherwise keys are lower-cased and values are kept as the parser returned them.
	 */
	public static Map<String, String> toParameterMap(String uriString) {
		URI url = getUrl(uriString);
		if (url == null) {
			return null;
		}

		String query = url.getRawQuery();
		Map<String, String> parameterMap = null;
		if (!StringUtils.isEmpty(query)) {
			parameterMap = UriUtil.parseQueryParameter(query);// パラメータパース
		}
		if (parameterMap == null) {
			return null;
		}

		// ケース正規化済みのパラメータマップを作成
		Map<String, String> map = new HashMap<>(parameterMap.size());
		for (Map.Entry<String, String> e : parameterMap.entrySet()) {
			// Keys that differ only in case collapse into one entry; which value survives depends
			// on HashMap iteration order.
			map.put(e.getKey().toLowerCase(), e.getValue());
		}

		return map;
	}
}
