/*
 * An ApiRequest carrying one flag, needMailList, which this class lets callers set but not read
 * back.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiRequest;

public class DeleteMailListRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private boolean needMailList;

	public DeleteMailListRequest() {
	}

	public void setNeedMailList(boolean needMailList) {
		this.needMailList = needMailList;
	}
}
