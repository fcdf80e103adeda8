/*
 * Adds no behaviour of its own and only hands the parser, HTTP access object and action file to
 * MailOperationsClient, which does the send and save work.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiHttpRequest;

import org.xmlpull.v1.XmlPullParser;

/**
 * メールの送信・保存を要求するクラス(処理はMailOperationsClient)
 */
public class NewMailRequester extends MailOperationsClient {

	public NewMailRequester(XmlPullParser parser, ApiHttpRequest access, String actionFile) {
		super(parser, access, actionFile);
	}
}
