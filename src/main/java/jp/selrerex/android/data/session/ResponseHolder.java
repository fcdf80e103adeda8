package jp.selrerex.android.data.session;

import jp.selrerex.common.data.ApiResponse;

/**
 * An exception that carries the response it was raised for.
 */
public interface ResponseHolder {

	void setResponse(ApiResponse response);
}
