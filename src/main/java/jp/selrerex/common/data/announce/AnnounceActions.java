/*
 * Static helpers that connect announcement results to the app. callServiceAction looks up the
 * ServiceItem for a response's provider number and opens either mail or a web view, depending on
 * that item's URI. The isAnnounce and isValid checks search a ServiceItem list by provider number.
 * The two setters park a response or an action item in TaskSwitchStorage, together with a request
 * to jump to the top screen.
 */
package jp.selrerex.common.data.announce;

import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.UriSchemeHandler;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.tasks.TaskSwitchStorage;

public class AnnounceActions {
	private static final String NEWMAIL = "New.do";
	private static final String WEBSEVICE = "WebBrowser.do";

	/**
	 * アクションの実行.
	 *
	 * @see UriSchemeHandler
	 * @param activity 呼び出し元のアクティビティ
	 * @param result アクション取得の結果
	 */
	public static void callServiceAction(TimerBaseActivity activity, ServiceActionResponse result) {
		int providerNo = result.getProviderNo();

		final ServiceItem service = activity.getServiceItem(providerNo);

		// Only the URIs New.do and WebBrowser.do lead anywhere; a service with any other URI makes
		// this method do nothing.
		if (service.getUri().equals(NEWMAIL)) {
			UriSchemeHandler.mail(activity, result.getParams());
		} else if (service.getUri().equals(WEBSEVICE)) {
			Map<String, String> params = result.getParams();
			// This writes into the map the response itself holds, so the response keeps the added
			// entry afterwards; provider number 7, for example, adds providerid=7.
			params.put("providerid", Integer.toString(result.getProviderNo()));
			UriSchemeHandler.web(activity, params);
		}
	}

	/**
	 * 指定されたuriがお知らせであるかを判定する
	 *
	 * @param uri
	 * @return お知らせであれば true, お知らせでなければfalse.
	 */
	public static boolean isAnnounce(String uri) {
		// Calling equals on the constant means a null uri yields false instead of throwing.
		return AnnounceService.ACTION_FILE.equals(uri);
	}

	public static boolean isAnnounce(List<ServiceItem> items, int providerNo) {
		ServiceItem item = ServiceItemUtil.getServiceItem(items, providerNo);

		// A provider number with no matching item gives false before the URI is looked at.
		return (item != null)
				&& isAnnounce(item.getUri());

	}

	public static boolean isValid(List<ServiceItem> items, int providerNo) {
		ServiceItem item = ServiceItemUtil.getServiceItem(items, providerNo);
		return item != null;
	}

	/**
	 * アクション取得の結果を保存し、トップへの遷移を要求する.
	 */
	public static void setServiceAction(ServiceActionResponse response) {
		TaskSwitchStorage.putServiceActionResponse(response);
		TaskSwitchStorage.putNeedsJumpToSelrerexTop(true);
	}

	/**
	 * 実行するアクションを保存し、トップへの遷移を要求する.
	 *
	 * @param item 実行するアクション
	 */
	public static void setServiceActionItem(ServiceActionItem item) {
		TaskSwitchStorage.putServiceActionItem(item);
		TaskSwitchStorage.putNeedsJumpToSelrerexTop(true);

	}
}
