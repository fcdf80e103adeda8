/*
 * Runs the user preference calls by posting form parameters to the Preference.do action through
 * the injected HTTP accessor and turning the XML reply into response objects. Each public call
 * checks the request, sets the method, action file and action, clears and refills the parameters,
 * executes, and turns a null body into an HttpException carrying the status code. The parser and
 * accessor are held as instance state and reset on every call, so calls on one instance must not
 * overlap. The static converters walk the response, accounts, account and property elements into
 * ServiceAccount and PropertyItem objects.
 */
package jp.selrerex.common.data.preference;

import com.google.inject.Inject;

import java.util.Enumeration;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * ユーザプリファレンスサービス.<br>
 *
 */
public class PreferenceService implements Cancelable, PreferenceApi {

	/** XmlPullParser */
	private XmlPullParser mParser;
	
	/** API実行クラス */
	private ApiHttpRequest mAccess;

	/**
	 * コンストラクタ.<br>
	 * @param parser XmlPullParser
	 * @param access API実行クラス
	 */
	@Inject
	public PreferenceService(XmlPullParser parser, ApiHttpRequest access) {
		mParser = parser;
		mAccess = access;
	}

	/**
	 * サーバレスポンスからパスワードレスポンスデータに変換する<br>
	 * @param value サーバレスポンス
	 * @return パスワードレスポンスデータ
	 * @throws ServerException サーバエラー
	 */
	private PasswordResponse convert2PasswordResponse(String value) throws ServerException {
		// Only the root element is read, because a password reply holds nothing beyond the common
		// response fields.
		XmlElement element = XmlRootParser.getRoot(mParser, value);

		PasswordResponse response = new PasswordResponse();
		ResponseParser.xmlObject2Respose(element, response);

		return response;
	}
	
	/**
	 * サーバレスポンスからアカウントリストレスポンスデータに変換する<br>
	 * 
	 * @param value サーバレスポンス
	 * @return アカウントリストレスポンスデータ
	 * @throws ServerException サーバエラー
	 */
	private AccountListResponse convert2SeviceAccountList(String value) throws ServerException {
		// The raw reply is loaded into an XmlDocument and handed to the public static overload,
		// which can also be called directly with a document that has already been parsed.
		XmlDocument document = new XmlDocument(mParser, value);

		return convert2SeviceAccountList(document);
	}
	
	/**
	 * サーバレスポンスからアカウントリストレスポンスデータに変換する<br>
	 * 
	 * @param document パースされたサーバのレスポンス
	 * @return アカウントリストレスポンスデータ
	 * @throws ServerException サーバエラー
	 */
	public static AccountListResponse convert2SeviceAccountList(XmlDocument document) throws ServerException {
		
		// ロード済みドキュメントから、ルート要素を取得
		XmlElement rootElement = document.getXmlObject();

		// The common fields, including the API code, are filled from the root before any account
		// element is read.
		AccountListResponse response = new AccountListResponse();
		ResponseParser.xmlObject2Respose(rootElement, response);
		
		// APIコード : サーバ側処理エラー時
		if (response.getCode() != 200) {
			// Any code other than 200 returns the response with no accounts, so
			// getServiceAccountList() then yields null.
			return response;
		}
		
		// On a 200 reply the code expects a response element that contains an accounts element,
		// and reads the accounts from it.
		XmlElement responseElement = rootElement.getElement("response");
		XmlElement accountsElement = responseElement.getElement("accounts");
		int accountIndex = 0;
		XmlElement accountElement = null;

		// Accounts are fetched by position with a post-incremented index (0, 1, 2, …) until a
		// lookup returns null. An accounts element with no account children leaves the list empty.
		while ((accountElement = accountsElement.getElement("account", accountIndex++)) != null) {
			ServiceAccount account = convertAccountItem(accountElement);
			
			response.addServiceAccount(account);
		}
		return response;
	}
	
	/**
	 * サービスアカウントXML要素オブジェクトをサービスアカウントシードデータに変換する<br>
	 * @param accountElement XML要素オブジェクト
	 * @return サービスアカウントシードデータ
	 */
	public static ServiceAccount convertAccountItem(XmlElement accountElement) {
		// Passes false for full; the two-argument overload never reads that flag.
		return convertAccountItem(accountElement, false);
	}
	
	/**
	 * サービスアカウントXML要素オブジェクトをサービスアカウントシードデータに変換する<br>
	 * @param accountElement XML要素オブジェクト
	 * @param full 未使用
	 * @return サービスアカウントシードデータ
	 */
	public static ServiceAccount convertAccountItem(XmlElement accountElement, boolean full) {
		// The StringUtils converters are given -1 as the fallback for providerNo and false for
		// every boolean attribute. The account name is taken as it stands.
		int providerNo = StringUtils.toInt(accountElement.getAttribute("providerNo"), -1);
		String name = accountElement.getAttribute("name");
		boolean newCheck = StringUtils.toBoolean(accountElement.getAttribute("new"), false);
		ServiceAccount account = new ServiceAccount(providerNo, name, newCheck);
		// The readonly flag is set after construction because the constructor takes only the
		// provider, name and new flag.
		account.setReadOnly(StringUtils.toBoolean(accountElement.getAttribute("readonly"), false));

		int propertyIndex = 0;
		XmlElement propertyElement = null;
		
		// Properties use the same walk, indexing until null. Each property's text becomes its
		// value, and its id falls back to -1.
		while ((propertyElement = accountElement.getElement("property", propertyIndex++)) != null) {
			int id = StringUtils.toInt(propertyElement.getAttribute("id"), -1);
			String key = propertyElement.getAttribute("key");
			String propName = propertyElement.getAttribute("name");
			String type = propertyElement.getAttribute("type");
			String value = propertyElement.getText();
			boolean require = StringUtils.toBoolean(propertyElement.getAttribute("require"), false);
			boolean checked = StringUtils.toBoolean(propertyElement.getAttribute("checked"), false);
			boolean readOnly = StringUtils.toBoolean(propertyElement.getAttribute("readonly"), false);
			boolean hide = StringUtils.toBoolean(propertyElement.getAttribute("hide"), false);
			PropertyItem property = new PropertyItem(id, key, propName, type, require, checked, readOnly, value, hide);
			
			int valueIndex = 0;
			XmlElement valueElement = null;

			// Value children become the property's choices, each with a name, a checked flag and
			// text, added in document order.
			while ((valueElement = propertyElement.getElement("value", valueIndex++)) != null) {
				String valueName = valueElement.getAttribute("name");
				boolean valueChecked = StringUtils.toBoolean(valueElement.getAttribute("checked"), false);
				String valueValue = valueElement.getText();
				
				property.addValueItem(valueName, valueChecked, valueValue);
			}
			
			// selectedFolders is optional. When it is present, each folder child must have id and
			// name children, whose texts are added as a pair.
			XmlElement selectedFoldersElement = propertyElement.getElement("selectedFolders");
			if (selectedFoldersElement != null) {
				int selectedFolderIndex = 0;
				XmlElement folderElement = null;
				
				while ((folderElement = selectedFoldersElement.getElement("folder", selectedFolderIndex++)) != null) {
					property.addSelectedFolder(folderElement.getElement("id").getText(), folderElement.getElement("name").getText());
				}
			}
			
			account.addProperty(property);
		}
		return account;
	}
	
	/**
	 * 処理を中止する.<br>
	 */
	@Override
	public void cancel() {
		// Only an accessor that also implements Cancelable can be stopped; otherwise cancel() does
		// nothing.
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}
	
	/**
	 * サービスアカウントリストを取得する.<br>
	 * @param request リクエストデータ
	 * @return サービスアカウントレスポンスデータ
	 * @throws ServerException サーバエラー
	 * @throws ConnectionException2 接続エラー
	 * @throws HttpException HTTPエラー
	 */
	@Override
	public AccountListResponse getAccountList(AccountRequest request) throws HttpException, ConnectionException2, ServerException {
		// The request is checked first, so if RequestChecker throws, nothing is sent and the
		// accessor keeps the settings of the previous call.
		RequestChecker.checkRequest(request);
		
		final String session = request.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(PreferenceService.ACTION_FILE);
		mAccess.setAction("getAccountList");
		
		// Parameters are cleared because the same accessor serves every call. Otherwise values
		// from an earlier call, such as a password or account properties, could be sent again.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AccountRequest.SESSIONID_KEY, session);
		
		// A null body is reported as an HTTP failure with the accessor's status code, for example
		// "Http Error : [500]". API errors that arrive with a body are handled through the parsed
		// code instead.
		String response = mAccess.doExecute();
		if (response == null) {
			int code = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}
		
		// getAccountList and saveAccount share this converter, so both return the account list.
		return convert2SeviceAccountList(response);
	}
	
	/**
	 * サービスアカウントを保存する.<br>
	 * @param request リクエストデータ
	 * @return サービスアカウントレスポンスデータ
	 * @throws ServerException サーバエラー
	 * @throws ConnectionException2 接続エラー
	 * @throws HttpException HTTPエラー
	 */
	@Override
	public AccountListResponse saveAccount(AccountRequest request) throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(request);

		final String session = request.getSessionId();
		final String name = request.getName();
		// The provider number and new-arrival flag are sent as strings; for example, 3 becomes "3"
		// and true becomes "true".
		final String newProviderNo = Integer.toString(request.getProviderNo());
		final String newArrival = Boolean.toString(request.isNewCheck());
		final Enumeration<String> keys = request.keys();

		mAccess.setMethod("POST");
		mAccess.setActionFile(PreferenceService.ACTION_FILE);
		mAccess.setAction("saveAccount");
		
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AccountRequest.SESSIONID_KEY, session);
		mAccess.setRequestParameter(AccountRequest.NAME_KEY, name);
		mAccess.setRequestParameter(AccountRequest.PROVIDER_NO_KEY, newProviderNo);
		mAccess.setRequestParameter(AccountRequest.NEW_CHECK_KEY, newArrival);
		
		// Each property stored with setPropertyData is sent under its own key after the fixed
		// parameters. Null values were already stored as empty strings, so no null value is sent
		// here.
		while (keys.hasMoreElements()) {
			final String key = keys.nextElement();

			mAccess.setRequestParameter(key, request.getPropertyData(key));
		}
		
		String response = mAccess.doExecute();
		if (response == null) {
			int code = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}

		return convert2SeviceAccountList(response);
	}
	
	/**
	 * サービスパスワードを更新する.<br>
	 * @param request リクエストデータ
	 * @return サービスパスワードレスポンスデータ
	 * @throws ServerException サーバエラー
	 * @throws ConnectionException2 接続エラー
	 * @throws HttpException HTTPエラー
	 */
	@Override
	public PasswordResponse savePassword(PasswordRequest request) throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(request);

		final String session = request.getSessionId();
		final String password = request.getPassword();
		final String passwordConfirm = request.getConfirm();

		mAccess.setMethod("POST");
		mAccess.setActionFile(PreferenceService.ACTION_FILE);
		mAccess.setAction("savePassword");
		
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(PasswordRequest.SESSIONID_KEY, session);
		// This method does not compare the password with its confirmation; both are sent exactly
		// as given.
		mAccess.setRequestParameter(PasswordRequest.PASSWORD_KEY, password);
		mAccess.setRequestParameter(PasswordRequest.CONFIRM_KEY, passwordConfirm);
		
		String response = mAccess.doExecute();
		if (response == null) {
			int code = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}

		return convert2PasswordResponse(response);
	}
}
