/*
 * Works as a fluent builder: each setter stores one value and returns this so calls chain, and
 * build passes the builder to MailCompositionParams, which reads the fields at that moment. Unset
 * fields keep Java defaults: 0 for sendMode, false for the two flags and null for the rest.
 */
package jp.selrerex.android.data.mail;

import java.util.List;

import jp.selrerex.common.data.mail.MailItem;

/**
 * Builds MailCompositionParams. Each build returns a new object with the current values.
 */
public class MailCompositionParamsBuilder {

	/**
	 * These fields are package-private so the MailCompositionParams constructor can read them
	 * directly.
	 */
	int sendMode;
	MailItem mailItem;
	List<String> toList;
	List<String> ccList;
	List<String> bccList;
	String subject;
	String body;
	boolean fromDraftFolder;
	boolean fromDraftService;

	/**
	 * The builder can be reused: calling build after setSubject("A"), then again after
	 * setSubject("B"), gives objects with subjects A and B that share the same list references.
	 */
	public MailCompositionParams build() {
		return new MailCompositionParams(this);
	}

	public MailCompositionParamsBuilder setSendMode(int sendMode) {
		this.sendMode = sendMode;
		return this;
	}

	public MailCompositionParamsBuilder setMailItem(MailItem mailItem) {
		this.mailItem = mailItem;
		return this;
	}

	public MailCompositionParamsBuilder setToList(List<String> toList) {
		this.toList = toList;
		return this;
	}

	public MailCompositionParamsBuilder setCcList(List<String> ccList) {
		this.ccList = ccList;
		return this;
	}

	public MailCompositionParamsBuilder setBccList(List<String> bccList) {
		this.bccList = bccList;
		return this;
	}

	public MailCompositionParamsBuilder setSubject(String subject) {
		this.subject = subject;
		return this;
	}

	public MailCompositionParamsBuilder setBody(String body) {
		this.body = body;
		return this;
	}

	public MailCompositionParamsBuilder setFromDraftFolder(boolean fromDraftFolder) {
		this.fromDraftFolder = fromDraftFolder;
		return this;
	}

	public MailCompositionParamsBuilder setFromDraftService(boolean fromDraftService) {
		this.fromDraftService = fromDraftService;
		return this;
	}
}
