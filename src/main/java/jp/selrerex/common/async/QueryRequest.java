/*
 * Carries one request's inputs and its result from the caller to the worker thread and back.
 */
package jp.selrerex.common.async;

import android.os.Handler;

import java.util.List;

import jp.selrerex.common.data.address.AddressRecord;

public final class QueryRequest {
	public Handler handler;

	public String groupName;
	public List<AddressRecord> addresses;

	public ContactResult result;

	protected QueryRequest() {}
}
