/*
 * An API response that holds downloaded attachment content as raw bytes, null until setData is
 * called.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiResponse;

public class AttachDownloadResult extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private byte[] data;

	public AttachDownloadResult() {
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
