package jp.selrerex.android.data.session;

/**
 * The server asks for a web (OAuth) login (status 290): the login page and its provider.
 */
public class OAuthRedirectException extends ResponseException2 {

	private static final long serialVersionUID = 1L;

	private final String mWebUrl;
	private final Integer mWebProviderNo;

	public OAuthRedirectException(int code, String text, String webUrl, Integer webProviderNo) {
		super(code, text);
		mWebUrl = webUrl;
		mWebProviderNo = webProviderNo;
	}

	public String getWebUrl() {
		return mWebUrl;
	}

	public Integer getWebProviderNo() {
		return mWebProviderNo;
	}
}
