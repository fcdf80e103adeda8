package jp.selrerex.android.data.mail;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Tells the server in the background that a mail was read or unread (action setReadUnread), with the read
 * receipt when the provider is set to send one.
 */
public class MailReadFlagUpdater {

	private static final String TAG = MailReadFlagUpdater.class.getSimpleName();

	private static MailReadFlagUpdater sInstance;

	private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

	private final String mSessionId;
	private final int mProviderNo;

	private MailReadFlagUpdater(String sessionId, int providerNo) {
		mSessionId = sessionId;
		mProviderNo = providerNo;
	}

	/**
	 * The updater of the session and provider; the last one is reused while both stay the same.
	 */
	public static synchronized MailReadFlagUpdater getInstance(String sessionId, int providerNo) {
		if (sInstance == null || sInstance.mProviderNo != providerNo
				|| (sessionId == null ? sInstance.mSessionId != null : !sessionId.equals(sInstance.mSessionId))) {
			sInstance = new MailReadFlagUpdater(sessionId, providerNo);
		}
		return sInstance;
	}

	/**
	 * Sends the read flag of the mail. Nothing is sent when setting the read flag is not enabled,
	 * or without an api, service or mail.
	 */
	public void update(SelrerexApplication application, final MailApi api, String sessionId,
			ServiceItem service, boolean enableSetRead, MailItem mail) {
		if (!enableSetRead || api == null || service == null || mail == null) {
			return;
		}
		final PagedMailListRequest request = new PagedMailListRequest(
				(sessionId != null) ? sessionId : mSessionId, mProviderNo, FolderType.MAIL, mail.getFolderId(), 1);
		request.addMessageId(mail.getMessageId());
		request.mReadFlag = mail.isRead();
		if (application != null && mail.isReadReceiptRequested()
				&& "send".equals(application.getSendingReadReceiptValue(mProviderNo))) {
			request.addReadSendingReadReceiptList(mail.getMessageId(),
					application.getValueReadSendingReadReceiptList(mail));
			mail.setReadReceiptRequested(false);
		}
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					api.setReadUnreadMail(request);
				} catch (Exception e) {
					Log.w(TAG, "setReadUnread failed", e);
				}
			}
		});
	}
}
