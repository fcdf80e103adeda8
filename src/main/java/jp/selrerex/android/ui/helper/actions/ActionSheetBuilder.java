/*
 * Collects a phone number and optional call-history details; build turns them into an
 * ActionSheetFactory. The details go into a CallOriginationBuilder only when saving is on and an
 * activity is present. Otherwise the factory receives null and records no history.
 */
package jp.selrerex.android.ui.helper.actions;

import jp.selrerex.android.ui.TimerBaseActivity;

/**
 * 電話アクションシートの項目を作る{@link ActionSheetFactory}を組み立てる.
 *
 * <pre>
 * ActionSheetFactory factory = new ActionSheetBuilder(activity, telNo).name(name).build();
 * List&lt;ActionItem&gt; items = factory.createPhone(serviceAccountList);
 * </pre>
 */
public class ActionSheetBuilder {

	private final TimerBaseActivity activity;
	private final String telNo;
	/**
	 * Null unless set through the builder methods; passed on to the history builder as they are.
	 */
	private String name;
	private String contactId;
	private Integer contactProviderId;
	/** 発信履歴に保存するか */
	private boolean saveHistory = true;

	public ActionSheetBuilder(TimerBaseActivity activity, String telNo) {
		this.activity = activity;
		this.telNo = telNo;
	}

	public ActionSheetBuilder name(String name) {
		this.name = name;
		return this;
	}

	/**
	 * 連絡先IDとプロバイダIDは常に組で設定する
	 */
	public ActionSheetBuilder contactIdWithProviderId(String contactId, Integer contactProviderId) {
		this.contactId = contactId;
		this.contactProviderId = contactProviderId;
		return this;
	}

	public ActionSheetBuilder enableSaveHistory(boolean saveHistory) {
		this.saveHistory = saveHistory;
		return this;
	}

	public ActionSheetFactory build() {
		CallOriginationBuilder history = null;
		// History is skipped when saving is off or there is no activity, so a factory built
		// without an activity never records history.
		if (saveHistory && activity != null) {
			history = new CallOriginationBuilder(activity, telNo)
					.name(name)
					.contactIdWithProviderId(contactId, contactProviderId);
		}
		return new ActionSheetFactory(activity, telNo, history);
	}
}
