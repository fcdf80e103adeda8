/*
 * Holds values that can only be set through MailCompositionParamsBuilder, whose package-private
 * fields the constructor reads once. All fields are final and there are no setters, but the three
 * address lists are the builder's own list objects, so later changes to those lists show here too.
 */
package jp.selrerex.android.data.mail;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.mail.MailItem;

/**
 * What the mail composition screen starts with: send mode, source mail, addresses, subject, body
 * and whether the mail comes from a draft folder or draft service.
 */
public class MailCompositionParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int sendMode;
	private final MailItem mailItem;
	private final List<String> toList;
	private final List<String> ccList;
	private final List<String> bccList;
	private final String subject;
	private final String body;
	private final boolean fromDraftFolder;
	private final boolean fromDraftService;

	/**
	 * Copies each builder field as a reference at this moment, so setter calls on the builder
	 * after build do not affect this object.
	 */
	MailCompositionParams(MailCompositionParamsBuilder builder) {
		sendMode = builder.sendMode;
		mailItem = builder.mailItem;
		toList = builder.toList;
		ccList = builder.ccList;
		bccList = builder.bccList;
		subject = builder.subject;
		body = builder.body;
		fromDraftFolder = builder.fromDraftFolder;
		fromDraftService = builder.fromDraftService;
	}

	public int getSendMode() {
		return sendMode;
	}

	public MailItem getMailItem() {
		return mailItem;
	}

	public List<String> getToList() {
		return toList;
	}

	public List<String> getCcList() {
		return ccList;
	}

	public List<String> getBccList() {
		return bccList;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public boolean getFromDraftFolder() {
		return fromDraftFolder;
	}

	public boolean getFromDraftService() {
		return fromDraftService;
	}
}
