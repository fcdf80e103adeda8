/*
 * Turns each enabled phone setting of a service account into an action item. When the item is
 * tapped, it builds the call URL for telNo, records history if a history builder was given, and
 * then places the call through PhoneCallUtil.
 */
package jp.selrerex.android.ui.helper.actions;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.util.PhoneCallUtil;

/**
 * 統合コミュニケーションサービスの設定から、電話番号に発信するアクションシート項目を作成する.
 * {@link ActionSheetBuilder#build()}で作成する.
 */
public class ActionSheetFactory {

	private final TimerBaseActivity activity;
	private final String telNo;
	/** 発信履歴を登録するビルダー(保存しない場合はnull) */
	private final CallOriginationBuilder history;

	ActionSheetFactory(TimerBaseActivity activity, String telNo, CallOriginationBuilder history) {
		this.activity = activity;
		this.telNo = telNo;
		this.history = history;
	}

	/**
	 * サービスの電話設定のうち有効なものを、それぞれ1つのアクションシート項目にする.
	 *
	 * @param account サービス構成
	 * @return アクションシート項目のリスト / 電話設定が無い場合はnull
	 */
	public List<ActionItem> createPhone(ServiceAccountList account) {
		// Null here is distinct from an empty list, which is returned when every phone setting is
		// switched off.
		if (account == null || account.getPhone() == null) {
			return null;
		}
		// Read once and shared by the history entry of every item.
		final int providerNo = account.getProviderNo();
		List<ActionItem> items = new ArrayList<ActionItem>();
		for (ServiceAccountItem phone : account.getPhone()) {
			if (!phone.isOnoff()) {
				continue;
			}
			// Captured per item, so each item calls through its own setting's URL.
			final String url = phone.getUrl();
			ActionItem item = new ActionItem(phone.getLabel());
			item.setActinListener(new ActionListener() {
				@Override
				public void onActionFired() {
					UrlInfo urlInfo = LauncherUriUtil.createUrlInfo(url, null, telNo,
							LauncherUriUtil.getPrefixKey(url), telNo);
					// When no UrlInfo can be built, the tap does nothing and records no history.
					if (urlInfo == null) {
						return;
					}
					if (history != null) {
						// History is recorded before the call is placed.
						history.build(providerNo).onActionFired();
					}
					PhoneCallUtil.phoneCall(urlInfo, activity);
				}
			});
			items.add(item);
		}
		return items;
	}
}
