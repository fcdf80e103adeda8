/*
 * Pairs each service item with the account that shares its provider number, using an index built
 * once from the constructor's list.
 */
package jp.selrerex.common.uri;

import android.support.v4.util.Pair;
import android.util.SparseArray;

import java.util.List;

import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.callbacks.Transform;

public class ServiceItemPairMapper implements Transform<ServiceItem, Pair<ServiceItem, ServiceAccount>> {
	private final SparseArray<ServiceAccount> acMap;

	public ServiceItemPairMapper(List<ServiceAccount> acList) {
		acMap = UriUtils.toMap(acList);
	}

	@Override
	public Pair<ServiceItem, ServiceAccount> apply(ServiceItem si) {
		// プロバイダ番号を取得してアカウントを取得し、ペアを生成して返す。
		ServiceAccount ac = acMap.get(si.getProviderNo());
		// ac is null when no account has that provider number; for duplicate numbers the later
		// account in the list wins.
		return new Pair<>(si, ac);
	}
}
