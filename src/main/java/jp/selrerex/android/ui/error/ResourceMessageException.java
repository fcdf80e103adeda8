/*
 * Exception whose message can come from a string resource: the int constructor records the
 * resource ID, and getMessage(Context) resolves it through the context. The string and throwable
 * constructors leave the ID at -1, so getMessage(Context) falls back to the plain message.
 */
package jp.selrerex.android.ui.error;

import android.content.Context;

/**
 * リソースからの文字列を返す例外
 *
 */
public class ResourceMessageException extends UiException {

	private static final long serialVersionUID = 6380717096844191683L;

	/** メッセージのリソースID値 */
	private int messageResourceID = -1;

	/**
	 * メッセージリソースのIDを指定してコンストラクタを構築する。
	 *
	 * @param resourceID メッセージリソースのIDを指定
	 */
	public ResourceMessageException(final int resourceID) {
		super(resourceID);
		messageResourceID = resourceID;
	}

	public ResourceMessageException(final String detailMessage) {
		super(detailMessage);
	}

	public String getMessage(Context context) {
		if (messageResourceID != -1) {
			return context.getString(messageResourceID);
		} else {
			return super.getMessage();
		}
	}

	public ResourceMessageException(final Throwable throwable) {
		super(throwable);
	}
}
