/*
 * Sends new-mail operations (forward, send, meeting response and three kinds of save) by building
 * a NewMailRequester for each call with the injected XML parser, the HTTP access object and
 * ACTION_FILE, then delegating to the matching requester method. The parser and access objects are
 * the only state, and every call shares them.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

import org.xmlpull.v1.XmlPullParser;

public class NewMailApiClient implements Cancelable, NewMailApi {

	/**
	 * The same parser instance goes to every requester this client builds, so all calls use one
	 * parser.
	 */
	private XmlPullParser mParser;
	/**
	 * Also shared across calls; cancel acts on this object, not on any single requester.
	 */
	private ApiHttpRequest mAccess;
	
	/**
	 * メール関係API通知インタフェースのコンストラクタ。<br>
	 * XMLパーサー、HTTPリクエストを注入して設定します。
	 * @param anApiParser APIレスポンス（XML）解析用パーサ
	 * @param anAccess HTTP通信アクセスクラス
	 */
	@Inject
	public NewMailApiClient(XmlPullParser anApiParser, ApiHttpRequest anAccess) {
		
		mParser = anApiParser;
		mAccess = anAccess;
		
	}

	@Override
	public void cancel() {
		// Cancels only when the injected ApiHttpRequest also implements Cancelable; otherwise this
		// does nothing. It acts on the shared access object, so it reaches whichever request is
		// using it.
		if (mAccess instanceof Cancelable) {
			Cancelable cancelAccess = (Cancelable)mAccess;
			cancelAccess.cancel();
		}	
	}

	/**
	 * forwardMail, sendMail and sendMeetingResponse are typed to return MailListResult, while the
	 * save calls return the wider MailListResponse it extends.
	 */
	@Override
	public MailListResult forwardMail(SendMailRequest sendMailRequest)
			throws HttpException, ConnectionException, ServerException {
		// A fresh requester per call means this client keeps nothing from one request to the next
		// beyond the shared parser and access.
		NewMailRequester mailRequester =
			new NewMailRequester(mParser, mAccess, ACTION_FILE);
		return mailRequester.forwardMail(sendMailRequest);
	}

	@Override
	public MailListResponse saveMail(SendMailRequest sendMailRequest)
			throws HttpException, ConnectionException, ServerException {
		NewMailRequester mailRequester =
			new NewMailRequester(mParser, mAccess, ACTION_FILE);
		return mailRequester.saveMail(sendMailRequest);
	}

	/**
	 * Built the same way as saveMail; only the requester method called differs, so how these save
	 * variants behave is decided in NewMailRequester.
	 */
	@Override
	public MailListResponse saveMailForce(SendMailRequest sendMailRequest)
			throws HttpException, ConnectionException, ServerException {
		NewMailRequester mailRequester =
			new NewMailRequester(mParser, mAccess, ACTION_FILE);
		return mailRequester.saveMailForce(sendMailRequest);
	}

	/**
	 * Same setup again; the version-named requester method is the only difference from saveMail.
	 */
	@Override
	public MailListResponse saveMailV1_1(SendMailRequest sendMailRequest)
			throws HttpException, ConnectionException, ServerException {
		NewMailRequester mailRequester =
			new NewMailRequester(mParser, mAccess, ACTION_FILE);
		return mailRequester.saveMailV1_1(sendMailRequest);
	}

	@Override
	public MailListResult sendMail(SendMailRequest sendMailRequest)
			throws HttpException, ConnectionException, ServerException {
		NewMailRequester mailRequester =
			new NewMailRequester(mParser, mAccess, ACTION_FILE);
		return mailRequester.sendMail(sendMailRequest);
	}

	@Override
	public MailListResult sendMeetingResponse(SendMailRequest sendMailRequest)
			throws HttpException, ConnectionException, ServerException {
		NewMailRequester mailRequester =
			new NewMailRequester(mParser, mAccess, ACTION_FILE);
		return mailRequester.sendMeetingResponse(sendMailRequest);
	}
}
