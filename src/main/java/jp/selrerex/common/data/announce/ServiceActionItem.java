/*
 * Serializable record of a service action, tied to a provider number and a message ID; values come
 * only from the constructor, since there are no setters.
 */
package jp.selrerex.common.data.announce;

import java.io.Serializable;

public class ServiceActionItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String actionId;
	private String messageId;
	private int providerNo;

	/**
	 * Leaves both IDs null and providerNo 0.
	 */
	public ServiceActionItem() {
	}

	public ServiceActionItem(int providerNo, String actionId, String messageId) {
		this.providerNo = providerNo;
		this.actionId = actionId;
		this.messageId = messageId;
	}

	public String getActionId() {
		return actionId;
	}

	public String getMessageId() {
		return messageId;
	}

	public int getProviderNo() {
		return providerNo;
	}
}
