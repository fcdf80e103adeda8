/*
 * Response carrying file content as a byte array; the setter and getter pass the same array
 * reference, so changes to it show through.
 */
package jp.selrerex.common.data.convert;

import jp.selrerex.common.data.ApiResponse;

public class PdfFileResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private byte[] fileData;

	public PdfFileResponse() {
	}

	public byte[] getFileData() {
		return fileData;
	}

	public void setFileData(byte[] fileData) {
		this.fileData = fileData;
	}
}
