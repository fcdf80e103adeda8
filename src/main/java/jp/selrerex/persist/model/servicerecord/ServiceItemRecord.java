/*
 * Has the same fields and conversion as the service package's model: six stored fields go into the
 * ServiceItem constructor, and the icon id is set on the result afterwards.
 */
package jp.selrerex.persist.model.servicerecord;

import java.io.Serializable;
import java.util.Map;

import jp.selrerex.common.data.service.ServiceItem;

/**
 * 保存済みアイコントップ・ノードのサービス情報. 読み込み時に{@link ServiceItem}へ変換する.
 */
public class ServiceItemRecord implements Serializable {

	/**
	 * Explicit, so deserializing does not rely on a computed UID.
	 */
	private static final long serialVersionUID = 1L;

	private String mUri;
	private String mName;
	private String mIconId;
	private int mProviderNo;
	private int mServiceId;
	private Map<String, String> mParams;
	private boolean mVisibleService = true;

	public ServiceItem convert() {
		ServiceItem item = new ServiceItem(mUri, mName, mProviderNo, mServiceId, mParams, mVisibleService);
		item.setIconId(mIconId);
		return item;
	}
}
