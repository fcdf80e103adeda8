/*
 * Carries the session ID plus the provider number, action ID and message ID for
 * AnnounceServiceImpl.getServiceAction, which uses the key constants here as its parameter names.
 */
package jp.selrerex.common.data.announce;

import jp.selrerex.common.data.ApiRequest;

public class ServiceActionRequest extends ApiRequest {
	public static final String PROVIDER_NO_KEY = "providerNo";
	public static final String ACTION_ID_KEY = "actionId";
	public static final String MESSAGE_ID_KEY = "messageId";
	/**
	 * Marks a request with no provider; getServiceAction sends it as an empty providerNo value.
	 */
	public static final int UNDEFINED_PROVIDER_NO = -1;

	private int mProviderNo;
	private String mActionId;
	private String mMessageId;

	/**
	 * @param sessionId セッションID
	 */
	public ServiceActionRequest(String sessionId, int providerNo, String actionId, String messageId) {
		super(sessionId);
		mProviderNo = providerNo;
		mActionId = actionId;
		mMessageId = messageId;
	}

	/**
	 * @return the actionId
	 */
	public String getActionId() {
		return mActionId;
	}
	/**
	 * @return the messageId
	 */
	public String getMessageId() {
		return mMessageId;
	}

	public int getProviderNo() {
		return mProviderNo;
	}

}
