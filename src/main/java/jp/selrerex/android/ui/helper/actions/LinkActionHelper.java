/*
 * Handles taps on phone, mail and web links inside the app's screens, and builds the address
 * toolbar button. Phone links have 'tel:' stripped and lead to an action sheet. Its items come
 * from the UC service accounts gathered by readActionList, and the number is called directly when
 * no such list exists. Mail links are passed to MailActionHelper. Web links are either rewritten
 * by getURL and opened with a view intent, or opened in the app's own browser, depending on the
 * application modes. All methods are static and the constructor is private.
 */
package jp.selrerex.android.ui.helper.actions;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.AddressTreeStarter;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.MssTopActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.PrefsObjectStore;
import jp.selrerex.common.util.StringUtils;

public final class LinkActionHelper {
	/**
	 * Mode value for getURL; mode 0 is handled the same way, and any other mode gives null.
	 */
	private static final int DEFAULT_BROWSER = 1;

	/** Prefix for mail links */
	public static final String MAIL_PREFIX = "mailto:";
	/** Prefix for tel link */
	public static final String TEL_PREFIX = "tel:";
	/** Prefix for file:// link */
	public static final String FILE_PREFIX = "file:";
	/** Prefix for smb:// link */
	public static final String SMB_PREFIX = "smb:";
	/** Prefix for unc link */
	public static final String UNC_PREFIX = "unc:";

	/**
	 * Private, so only the static helpers are used.
	 */
	private LinkActionHelper() {

	}

	private static final String TAG = "LinkyfyLinkActionHelper";

	// //////////////////////////////////////////////////////////////////////////
	// private methods

	/**
	 * アクションシートアイテムを作成する
	 * 
	 * @param actionList
	 *            サービス構成リスト
	 * @param factory
	 *            アクションシートファクトリ
	 * @return アクションシートアイテムのリスト
	 */
	private static List<ActionItem> createActionSheetItemList(
			List<ServiceAccountList> actionList, ActionSheetFactory factory) {
		// Each service account list is passed to the factory, and the phone items for each account
		// are joined in list order; a null result from the factory is skipped, so the returned
		// list may be empty but is never null.
		long start = PerfTimer.start();
		List<ActionItem> list = new ArrayList<ActionItem>();

		for (ServiceAccountList aList : actionList) {
			List<ActionItem> perActionList = factory.createPhone(aList);
			if (perActionList != null) {
				list.addAll(perActionList);
			}
		}

		PerfTimer.end(start);
		return list;
	}

	public static String getURL(int mode, SelrerexApplication application,
			String url) {
		long start = PerfTimer.start();
		String actionUri = application.getZero50plusActionUri();
		boolean mcfgwMode = application.isMcfgwMode();

		switch (mode) {
		case 0: {
			if (mcfgwMode) {
				if (StringUtils.isEmpty(actionUri)) {
					url = "content://secure.browserprovider/url/" + url;
				} else {
					// Only a URL that starts with the action URI is exempt.
					if (!url.startsWith(actionUri)) {
						url = "content://secure.browserprovider/url/" + url;
					}
				}
			}
			break;
		}

		case DEFAULT_BROWSER: {
			// デフォルトブラウザか条件なし
			if (mcfgwMode) {
				if (StringUtils.isEmpty(actionUri)) {
					url = "content://secure.browserprovider/url/" + url;
				} else {
					if (!url.startsWith(actionUri)) {
						url = "content://secure.browserprovider/url/" + url;
					}
				}
			}
			break;
		}

		default: {
			// モードの指定が不正。urlはnull
			url = null;
			break;
		}
		}

		PerfTimer.end(start);
		return url;
	}

	/**
	 * Always uses DEFAULT_BROWSER, so the unknown-mode null cannot arise from this overload.
	 */
	public static String getURL(@NonNull SelrerexApplication application,
			@NonNull String url) {
		return getURL(DEFAULT_BROWSER, application, url);
	}

	/**
	 * ローカルフォルダリンクかを判定する
	 * 
	 * @param url
	 * @return ローカルフォルダリンクであればtrue / そうでなければfalse
	 */
	public static boolean isFolderFile(@NonNull String url) {
		// Case-sensitive prefix test against the unc, smb and file schemes; 'FILE:' would not
		// match.
		return (url.startsWith(UNC_PREFIX) || url.startsWith(SMB_PREFIX) || url
				.startsWith(FILE_PREFIX));
	}

	/**
	 * URLとメールアドレスに、linkify機能を設定するかを判定する。 MCFGWモードの場合はホワイトリスト参照。
	 * 
	 * @param url
	 *            URL
	 * @param application
	 *            アプリケーション
	 * @return 判定結果
	 */
	public static boolean isUrlLinkActionFlag(@NonNull String url,
			@NonNull SelrerexApplication application) {
		// The application-wide flag is the starting value. Only in MCFGW mode without an outside
		// connection is it reset to false, and then it can become true again only through the
		// whitelist.
		boolean isUrlLinkActionFlag = application.isUrlLinkActionFlag();

		if (isUrlLinkActionFlag) {
			if (application.isMcfgwMode()) {
				if (!application.isOutsideConnection()) {
					isUrlLinkActionFlag = false;

					String whitelists = application.getWhitelists();
					String[] list = whitelists.split(",");
					for (String nwhiteurl : list) {
						String pattern = null;

						if (nwhiteurl.endsWith("/"))
							pattern = nwhiteurl.substring(0,
									nwhiteurl.length() - 1);
						else
							pattern = nwhiteurl;
						// An entry that is not a valid pattern makes Pattern.compile throw
						// PatternSyntaxException out of this method.
						Pattern pt = Pattern.compile(pattern);
						Matcher m = pt.matcher(url);

						while (m.find()) {
							String groupstring = m.group();
							PerfTimer.debug("groupString [%s] buf [%s]",
									groupstring, url);
							if (url.equals(groupstring)) {
								// 抽出された文字でURLが完全一致の場合
								isUrlLinkActionFlag = true;
								break;
							}
						}
						if (isUrlLinkActionFlag)
							break;
					}
				}
			}
		}
		return isUrlLinkActionFlag;
	}

	/**
	 * UCサービスのアクションリストを読み込む。
	 * 
	 * @param context
	 *            アクティビティ
	 * @return アクションリスト / 無い場合はnull
	 */
	public static List<ServiceAccountList> readActionList(
			TimerBaseActivity context) {
		// There are two sources: when logged in, an account is looked up for each provider
		// offering 'UnifiedCom.do'; otherwise the list saved in the app preferences is used.
		SelrerexApplication application = context.getSelrerexApplication();
		List<ServiceAccountList> aList = null;

		if (application.isLogin()) {
			// login済み
			int providerNos[] = null;
			List<ServiceItem> serviceList;

			serviceList = context.getServiceList();
			providerNos = context.getProviderNos(serviceList,
					"UnifiedCom.do");
			// A null provider array leaves the result null and an empty one returns null, and
			// either way the phone flow calls directly; otherwise the list may still end up empty.
			if (providerNos != null) {
				if (providerNos.length == 0)
					return null;
				aList = new ArrayList<ServiceAccountList>();

				for (int providerNo : providerNos) {
					// Two classes share the name ServiceAccountUtil: the imported one finds the
					// account by provider number, and the one in this package converts it to a
					// ServiceAccountList; null results are dropped.
					ServiceAccount serviceAccountItem = ServiceAccountUtil
							.find(context.getAccountList(), providerNo);
					ServiceAccountList realServiceAccount = jp.selrerex.android.ui.helper.actions.ServiceAccountUtil
							.getUCServiceAccountList(serviceAccountItem);
					if (realServiceAccount != null) {
						aList.add(realServiceAccount);
					}
				}
			}
		} else {
			// 未ログイン
			List<ServiceAccount> items = (List<ServiceAccount>) PrefsObjectStore
					.readObj(
							application.getAppPreferences(),
							context.getString(StringRes2.AppSharedPref_UCService));

			// The preference object is cast to a list of ServiceAccount without a check; when
			// nothing was saved the result stays null.
			if (items != null) {
				aList = new ArrayList<ServiceAccountList>();
				for (ServiceAccount serviceItem : items) {
					// UCがあれば変換してアクションリストに入る
					ServiceAccountList realServiceAccount = jp.selrerex.android.ui.helper.actions.ServiceAccountUtil
							.getUCServiceAccountList(serviceItem);

					if (realServiceAccount != null) {
						aList.add(realServiceAccount);
					}
				}
			}
		}

		return aList;
	}

	/**
	 * 住所検索へのナビゲーションビューのツールバーアイテムを作成する (作成できない場合はnullを返す)
	 * 
	 * @param activity
	 * @param starter
	 * @return 住所検索へのナビゲーションビューのツールバーアイテム / 作成できない場合はnull
	 */
	public static ToolbarItem setupAddressToolbarItem(
			final TimerBaseActivity activity,
			final AddressTreeStarter starter) {
		// toolbarの設定

		Map<String, ActionListener> addressListeners = new LinkedHashMap<String, ActionListener>();
		// Listeners are keyed by service name in a LinkedHashMap, so entries keep service-list
		// order, and a later service with the same name replaces the earlier one.
		List<ServiceItem> serviceList = activity.getServiceList();
		for (ServiceItem service : serviceList) {
			String type = service.getUri();
			// An 'Mss.do' service opens MssTopActivity. An 'Address.do' service is added only when
			// its account's 'useUCLink' radio value is '1', and it then opens the address tree for
			// its provider number.
			if (type.equals("Mss.do")) {
				ActionListener listener = new ActionListener() {
					@Override
					public void onActionFired() {
						Intent intent = new Intent(activity,
								MssTopActivity.class);
						activity.startActivity(intent);
					}
				};
				addressListeners.put(service.getName(), listener);
			} else if (type.equals("Address.do")) {
				final Integer providerNo = service.getProviderNo();
				// Here ServiceAccountUtil is the imported data-file class, not the one in this
				// package.
				final String useUCLink = ServiceAccountUtil.getRadio(
						activity.getAccountList(), providerNo,
						"useUCLink");
				if (useUCLink != null && useUCLink.equals("1")) {
					ActionListener listener = new ActionListener() {
						@Override
						public void onActionFired() {
							starter.startAddressTree(providerNo);
						}
					};
					addressListeners.put(service.getName(), listener);
				}
			}
		}

		ToolbarActionListener addressActionListener = null;
		// Zero entries give no button. With one entry, the button fires that listener directly.
		// With more, a sheet is built now and the button only shows it.
		if (addressListeners.size() <= 0) {
			// 何も無い場合はnullを返す
		} else if (addressListeners.size() == 1) {
			// 1つの場合は直接そのActionListenerを使用する
			final ActionListener listener = addressListeners.values()
					.iterator().next();
			addressActionListener = new ToolbarActionListener() {
				@Override
				public void onActionFired() {
					listener.onActionFired();
				}
			};
		} else {
			// その他の場合アクションシートを表示してActionListenerを使用する
			List<ActionItem> items = new ArrayList<ActionItem>();
			for (String label : addressListeners.keySet()) {
				ActionItem itm = new ActionItem(label);
				ActionListener listener = addressListeners.get(label);
				itm.setActinListener(listener);

				items.add(itm);
			}

			// The sheet is created once, here, and reused on every tap.
			final ActionSheetDialog sheet = activity.createActionSheet();
			sheet.setActionSheetItems(items);
			sheet.setLogoutButtonEnable(false);

			addressActionListener = new ToolbarActionListener() {
				@Override
				public void onActionFired() {
					activity.showActionSheet(sheet);
				}
			};
		}
		if (addressActionListener == null)
			return null;
		ToolbarItem toolbarItem = new ToolbarItem("adress", activity
				.getResources().getDrawable(DrawableRes2.dial_adress));
		toolbarItem.setActionListener(addressActionListener);

		return toolbarItem;
	}

	public static boolean shouldOverrideUrlLoadingMail(@NonNull String url,
			@NonNull final TimerBaseActivity activity) {
		// replaceAll removes every 'mailto:' in the string, not only a leading one. The edit entry
		// of the resulting sheet calls getPerformClickEmailIntent for this address.
		final String address = url.replaceAll(MAIL_PREFIX, "");
		MailActionHelper.showMailActionSheet(activity, address,
				new ActionListener() {
					@Override
					public void onActionFired() {
						Intent intent = MailActionHelper.getPerformClickEmailIntent(
								activity, address);
						if (intent != null) {
							activity.startActivity(intent);
						}
					}
				});

		// The link is always reported as handled.
		return true;
	}

	public static boolean shouldOverrideUrlLoadingTel(@NonNull String url,
			@NonNull TimerBaseActivity activity) {

		// The two-argument showTelNoActionSheet strips 'tel:' itself; its call-or-sheet result is
		// ignored, and the link always counts as handled.
		showTelNoActionSheet(activity, url);

		return true;
	}

	public static boolean shouldOverrideUrlLoadingURL(
			@NonNull TimerBaseActivity activity, @NonNull String url,
			@NonNull SelrerexApplication application) {
		// The rewritten address is used only in launch mode; otherwise the original URL opens in
		// the app's own browser.
		String address = getURL(application, url);

		if (!application.isMcForGwLanchMode()) {
			WebLinkActionHelper.openURLWithSelrerexBrW(activity, url);
		} else {
			WebLinkActionHelper.openURLWithViewIntent(activity, address);
		}
		return true;
	}

	public static boolean shouldOverrideUrlLoadingURLNew(
			@NonNull TimerBaseActivity activity, @NonNull String url,
			@NonNull SelrerexApplication application,
			@NonNull WebLinkActionHelper webLinkHelper,
			@NonNull String activityName) {
		// When the server supports web-link queries, http and https links go to
		// doQueryWeblinkAction and its result is returned, while any other scheme is reported as
		// handled without being opened. Otherwise the older handling applies.
		if (application.isWeblinkQuerySupportServer()) {
			if (WebLinkActionHelper.isHttpOrHttpsScheme(url)) {
				boolean supported = webLinkHelper.doQueryWeblinkAction(
						activityName, url);
				return supported;
			} else {
				return true;
			}
		} else {
			return shouldOverrideUrlLoadingURL(activity, url, application);
		}

	}

	// //////////////////////////////////////////////////////////////////////////
	// public methods(static)

	/**
	 * バリエーションのアクションシートを表示する
	 * 
	 * @param context
	 *            アクティビティ
	 * @param data
	 *            電話バリエーション
	 * @param name
	 *            名前
	 * @param contactId
	 *            連絡先ID
	 * @param contactProviderId
	 *            プロバイダID
	 */
	public static void showTelNoActionSheet(TimerBaseActivity context,
			String data, String name, String contactId, Integer contactProviderId) {
		// 'tel:' is stripped first so the builder and the sheet both see the bare number, e.g.
		// 'tel:0312' becomes '0312'.
		String value = LinkStringUtil.excludeSchem(data, TEL_PREFIX);
		Log.d(TAG, "name=" + name + " contactId=" + contactId
				+ " contactProviderId=" + contactProviderId);
		// The name and contact identifiers are passed to the builder that creates the phone items.
		showTelNoActionSheet(context, value,
				new ActionSheetBuilder(context, value).name(name)
						.contactIdWithProviderId(contactId, contactProviderId)
						.build());
	}

	public static void showTelNoActionSheet(TimerBaseActivity context,
			String data, String name, String contactId,
			Integer contactProviderId, List<ActionItem> addressItems) {
		Log.d(TAG, "call showTelNoActionSheet " + data);
		String value = LinkStringUtil.excludeSchem(data, TEL_PREFIX);
		// Same as above, but the given items come before the phone items, and that list is
		// extended in place.
		showTelNoActionSheet(
				context,
				value,
				new ActionSheetBuilder(context, value).name(name)
						.contactIdWithProviderId(contactId, contactProviderId)
						.build(), addressItems);
	}

	/**
	 * バリエーションのアクションを実行する
	 * 
	 * @param context
	 *            アクティビティ
	 * @param data
	 *            バリエーション
	 * @return trueの場合、電話決定、falseの場合、直接発信扱い
	 */
	public static boolean showTelNoActionSheet(TimerBaseActivity context,
			String data) {
		Log.d(TAG, "call showTelNoActionSheet " + data);
		// A null or empty input strips to '' and hits the private overload's early return, which
		// gives true.
		String value = LinkStringUtil.excludeSchem(data, TEL_PREFIX);
		return showTelNoActionSheet(context, value,
				new ActionSheetBuilder(context, value).build());
	}

	/**
	 * 電話アクションシートを表示する
	 * 
	 * @param context
	 *            　アクティビティ
	 * @param telNumber
	 *            　電話番号
	 * @param factory
	 *            アクションシートビルダー
	 * @return true:電話用アクションシートを表示した false:直接発信した場合
	 */
	private static boolean showTelNoActionSheet(TimerBaseActivity context,
			String telNumber, ActionSheetFactory factory) {
		long start = PerfTimer.start();

		// An empty number does nothing but still reports true.
		if (StringUtils.isEmpty(telNumber)) {
			return true;
		}

		List<ServiceAccountList> actionList = LinkActionHelper
				.readActionList(context);
		// Without an action list, the number is called at once through TelephoneExecutor and false
		// is returned.
		if (actionList == null) {
			TelephoneExecutor.executeTelephone(context, telNumber);

			return false;
		}

		List<ActionItem> items = createActionSheetItemList(actionList, factory);

		// One item is fired without showing a sheet, and two or more are shown in a sheet. No
		// items leaves the screen unchanged while still returning true.
		if (items.size() != 0) {
			if (items.size() == 1) {
				items.get(0).fireAction();
			} else {
				ActionSheetDialog sheet = context.createActionSheet();
				sheet.setActionSheetItems(items);
				sheet.setLogoutButtonEnable(false);
				context.showActionSheet(sheet);
			}
		}

		PerfTimer.end(start);
		return true;
	}

	/**
	 * 電話アクションシートを表示する
	 * 
	 * @param context
	 *            　アクティビティ
	 * @param telNumber
	 *            　電話番号
	 * @param factory
	 *            アクションシートビルダー
	 * @param addressItems
	 *            先頭に表示するアクションシートアイテム
	 * @return true:電話用アクションシートを表示した false:直接発信した場合
	 */
	private static boolean showTelNoActionSheet(TimerBaseActivity context,
			String telNumber, ActionSheetFactory factory,
			List<ActionItem> addressItems) {
		long start = PerfTimer.start();

		if (StringUtils.isEmpty(telNumber)) {
			return true;
		}

		List<ServiceAccountList> actionList = LinkActionHelper
				.readActionList(context);

		// Phone items are appended after the caller's items in addressItems, which is changed in
		// place.
		if (actionList != null) {
			List<ActionItem> items = createActionSheetItemList(actionList, factory);
			if (items.size() > 0) {
				addressItems.addAll(items);
			}
		}

		// The number is called directly only when neither the caller nor the services supplied any
		// item. Unlike the overload without address items, a single item is still shown in a sheet
		// here.
		if (addressItems.size() == 0) {
			TelephoneExecutor.executeTelephone(context, telNumber);

			return false;
		}

		ActionSheetDialog sheet = context.createActionSheet();
		sheet.setActionSheetItems(addressItems);
		sheet.setLogoutButtonEnable(false);
		context.showActionSheet(sheet);

		PerfTimer.end(start);
		return true;
	}

	/**
	 * 電話アクションシートを表示する (発信履歴に保存しない)
	 * 
	 * @param activity
	 *            アクティビティ
	 * @param url
	 *            電話番号文字列
	 * @return 入力チェック結果 問題ない場合はtrue / 問題がある場合はfalse
	 */
	public static boolean showTelNoActionSheetNoSave(
			TimerBaseActivity activity, String url) {
		// Same flow as the two-argument overload, except that the builder is told not to save the
		// call to the history.
		String data = LinkStringUtil.excludeSchem(url, TEL_PREFIX);
		return showTelNoActionSheet(activity, data,
				new ActionSheetBuilder(activity, data)
						.enableSaveHistory(false).build());
	}

}
