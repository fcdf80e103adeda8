package jp.selrerex.common.data.address;

/**
 * アドレス帳をインポートする<br>
 *
 */
public class ImportAddressRequest extends PagedAddressRequest {

	/**
	 * import Addressのリクエストパラメータはこのkeyに
	 */
	public static final String PROVIDER_PARAM_JSON_KEY = "paramJson";
	/**
	 * リクエストパラメータのJSON文字列
	 */
	private String paramJson;

	/**
	 * 
	 * @param action
	 * @param providerNo
	 * @param paramJson
	 */
	public ImportAddressRequest(String action, int providerNo, String paramJson) {
		// No folder ID is passed. The import parameters travel as one JSON string under
		// PROVIDER_PARAM_JSON_KEY instead.
		super(action, providerNo, null);
		this.paramJson = paramJson;
	}

	/**
	 * the paramJson
	 *
	 * @return
	 */
	public String getParamJson() {
		return paramJson;
	}
}
