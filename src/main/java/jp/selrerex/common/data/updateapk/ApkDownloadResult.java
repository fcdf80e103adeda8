/*
 * Adds the downloaded file's name to the status fields inherited from FileStatus, describing the
 * outcome of one APK download.
 */
package jp.selrerex.common.data.updateapk;

import jp.selrerex.common.data.filemanager.FileStatus;

/**
 * APKダウンロードの結果
 */
public class ApkDownloadResult extends FileStatus {
	private static final long serialVersionUID = 1L;

	/** ファイル名 */
	private String fileName;

	public ApkDownloadResult() {
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
