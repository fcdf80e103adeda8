/*
 * Result of expanding a zipped attachment: the file number, mail type and message id of the source
 * as strings, plus the list of its entries. ISO_8859_1 is the charset that
 * ZipEntry.getName(String) uses to get back the raw bytes of a name. getZipEntries returns null
 * until a list is set.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

/**
 * ZIP解凍結果を保持するクラス
 *
 */
public class ZipInfo extends ApiResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fileNo;
	private String mailType;
	private String messageId;
	private List<ZipEntry> zipEntries;
	
	public static final String ISO_8859_1 = "ISO-8859-1";
	public ZipInfo() {
		super();
	}
	//ファイル番号取得
	public String getFileNo() {
		return fileNo;
	}
	//メールタイプ取得
	public String getMailType() {
		return mailType;
	}
	//メッセージID取得
	public String getMessageId() {
		return messageId;
	}
	//Zipの解凍結果の取得
	public List<ZipEntry> getZipEntries() {
		return zipEntries;
	}
	//ファイル番号セット
	public void setFileNo(String fileNo) {
		this.fileNo = fileNo;
	}
	//メールタイプセット
	public void setMailType(String mailType) {
		this.mailType = mailType;
	}
	//メッセージIDセット
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	//ZIPの解凍結果セット
	public void setZipEntries(List<ZipEntry> zipEntries) {
		this.zipEntries = zipEntries;
	}
}
