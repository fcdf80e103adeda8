/*
 * Decides how a tapped mail address is handled. The UC account is found through the provider
 * offering 'UnifiedCom.do'. If none of its mail entries is switched on, a fallback Executable
 * runs. Otherwise an action sheet lists an optional edit entry followed by one entry per enabled
 * mail service, and choosing a service puts the address into that service's URL and opens it with
 * a view intent. getPerformClickEmailIntent starts the mail app itself through UriSchemeHandler
 * and is also called by LinkActionHelper and MailIntentAction.
 */
package jp.selrerex.android.ui.helper.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.UriSchemeHandler;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;

public class MailActionHelper {

	/**
	 * メーラが有効になっているかをチェックする。
	 * 
	 * @return true / false
	 */
	public static boolean enableUCMail(TimerBaseActivity activity,
			ServiceAccountList actionList) {

		// A missing 'UnifiedCom.do' provider, reported as -1, disables UC mail before the list is
		// read; otherwise one enabled mail entry is enough.
		List<ServiceItem> serviceList = activity.getServiceList();
		int ucServiceAccount = activity.getProviderNo(serviceList,
				"UnifiedCom.do");

		if (ucServiceAccount == -1)
			return false;

		List<ServiceAccountItem> actions = actionList.getMail();

		for (ServiceAccountItem item : actions) {
			if (item.isOnoff())
				return true;
		}

		return false;
	}

	/**
	 * 電子メールアプリを起動する (Intentは作成せず、常にnullを返却する)
	 * 
	 * @param activity
	 * @param data
	 *            メールアドレス
	 * @return null
	 */
	public static Intent getPerformClickEmailIntent(TimerBaseActivity activity,
			String data) {
		long start = PerfTimer.start();
		try {
			// intentMail is never assigned, so the result is always null. The mail app is started,
			// if at all, inside UriSchemeHandler.mailTo, and only for a non-empty address when
			// enableNewMail allows it.
			Intent intentMail = null;
			String value = data;
			if (!StringUtils.isEmpty(value)) {
				boolean mUseOtherMail = ServiceItemUtil.enableNewMail(
						activity.getAccountList(), activity.getServiceList());
				if (mUseOtherMail) {
					UriSchemeHandler.mailTo(activity, value);
				}
			}

			return intentMail;
		} finally {
			// Runs on every exit path, so the timer end is always recorded.
			PerfTimer.end(start);
		}
	}

	/**
	 * メールアクションシートを表示する
	 * 
	 * @param activity
	 * @param data
	 *            　メールアドレス
	 * @param nameActionListener
	 *            　名前入力時に使用するアクションリスナー
	 */
	public static void showMailActionSheet(TimerBaseActivity activity,
			String data, ActionListener nameActionListener) {
		long start = PerfTimer.start();
		// The default fallback is a MailIntentAction that adds nothing to the intent.
		showMailActionSheet(activity, data, nameActionListener,
				new MailIntentAction(activity, data) {
					@Override
					protected void setupIntent(Intent intent) {
					}
				});
		PerfTimer.end(start);
	}

	/**
	 * メールアクションシートを表示する
	 * 
	 * @param activity
	 * @param data
	 *            メールアドレス
	 * @param nameActionListener
	 *            名前入力時に使用するアクションリスナー
	 * @param mailtoAction
	 *            メールアプリ呼び出し時のアクション (UCメールが無効な場合に使用)
	 */
	public static void showMailActionSheet(final TimerBaseActivity activity,
			String data, ActionListener nameActionListener, Executable mailtoAction) {
		long start = PerfTimer.start();

		// An empty address shows nothing.
		if (StringUtils.isEmpty(data)) {
			return;
		}

		// Only a leading 'mailto:' is removed here.
		if (data.startsWith(LinkActionHelper.MAIL_PREFIX)) {
			data = data.substring(LinkActionHelper.MAIL_PREFIX.length());
		}
		List<ServiceItem> serviceList = activity.getServiceList();
		int ucServiceAccount = activity.getProviderNo(serviceList,
				"UnifiedCom.do");

		ServiceAccount serviceAccount = ServiceAccountUtil.find(
				activity.getAccountList(), ucServiceAccount);
		ServiceAccountList actionList = jp.selrerex.android.ui.helper.actions.ServiceAccountUtil
				.getUCServiceAccountList(serviceAccount);

		// Without enabled UC mail the fallback runs; a null mailtoAction is replaced by a default
		// MailIntentAction for the same address.
		if (!enableUCMail(activity, actionList)) {
			if (mailtoAction == null) {
				mailtoAction = new MailIntentAction(activity, data) {
					@Override
					protected void setupIntent(Intent intent) {
					}
				};
			}
			mailtoAction.execute();

			return;
		}

		// The service intents are started from the application context, so they need
		// FLAG_ACTIVITY_NEW_TASK, which is set below.
		final Context context = activity.getApplicationContext();

		boolean mUseOtherMail = ServiceItemUtil.enableNewMail(
				activity.getAccountList(), activity.getServiceList());
		final String mailAddress = data;

		ActionSheetDialog sheet = activity.createActionSheet();
		List<ActionItem> items = new ArrayList<ActionItem>();

		ActionItem mailEditAction = new ActionItem(
				activity.getString(StringRes2.AddressList_MailEditAction));
		mailEditAction.setActinListener(nameActionListener);

		// The edit entry leads the sheet only when enableNewMail allows it. Because enableUCMail
		// passed for this same list, at least one service entry follows, so the sheet is never
		// empty.
		if (mUseOtherMail) {
			items.add(mailEditAction);
		}

		for (ServiceAccountItem accountItem : actionList.getMail()) {
			if (accountItem.isOnoff()) {
				// ActionList利用
				final String serviceUri = accountItem.getUrl();

				ActionItem item = new ActionItem(accountItem.getLabel());

				ActionListener actionListener = new ActionListener() {
					public void onActionFired() {
						String symbol = "#MADDRESS#";
						// Every "#MADDRESS#" in the service URL is replaced with the
						// URI-encoded address.
						String uriText = serviceUri.replace(symbol,
								Uri.encode(mailAddress, "@"));

						Uri uri = Uri.parse(uriText);
						Intent addressViewIntent = new Intent(
								Intent.ACTION_VIEW, uri);
						addressViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						// If checkImplicitIntent rejects the intent, an error alert is shown
						// instead of starting the intent.
						if (BaseActivity.checkImplicitIntent(context,
								addressViewIntent)) {
							context.startActivity(addressViewIntent);
						} else {
							String errorTitle = activity
									.getString(StringRes2.Alert_AddressList_ErrorTitle);
							String message = activity
									.getString(StringRes2.Alert_AddressList_Mail_App_ErrorMessage);
							activity.showAlert(errorTitle, message);
						}
					}
				};
				item.setActinListener(actionListener);
				items.add(item);
			}
		}

		sheet.setActionSheetItems(items);
		sheet.setLogoutButtonEnable(false);
		activity.showActionSheet(sheet);

		PerfTimer.end(start);
	}

}
