package jp.selrerex.common.data.updateapk;

import jp.selrerex.common.data.ApiResponse;

public class ApkDownloadResult extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private String fileName;
	private byte[] raw;
	private String fileId;

	public ApkDownloadResult() {
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getRaw() {
		return raw;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setRaw(byte[] raw) {
		this.raw = raw;
	}
}
