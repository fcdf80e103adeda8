/*
 * Attachment prepared for sending. It adds a thumbnail Bitmap, a source Uri, a file type and the
 * converted bytes to be sent to the fields of AttachItem.
 */
package jp.selrerex.common.data.mail;

import android.graphics.Bitmap;
import android.net.Uri;

public class UploadAttach extends AttachItem {
	//取得したサムネイル画像
	public Bitmap getThumbNail() {
		return mThumbNail;
	}
	public void setThumbNail(Bitmap thumbNail) {
		mThumbNail = thumbNail;
	}
	private Bitmap mThumbNail;
	public Uri getUri() {
		return mUri;
	}
	public void setUri(Uri uri) {
		mUri = uri;
	}
	private Uri mUri;
	//ファイルタイプ
	private String mFileType;
	public void setFileType(String fileType) {
		mFileType = fileType;
	}
	public String getFileType() {
		return mFileType;
	}
	//送信に利用するバイナリーデータ（送信用変換後のデータ）
	private byte[] mSendData = null;
	//送信に利用するバイナリーデータ　を設定します。
	public void setSendData(byte[] sendData) {
		mSendData = sendData;
	}
	//送信に利用するバイナリーデータ　を取得します。
	public byte[] getSendData() {
		return mSendData;
	}

	/**
	 * 送信するファイルのサイズを取得します
	 *
	 * @return 送信データのバイト数。送信データがない場合はgetSize()の値
	 */
	public int getFileSize() {
		// For example, converted data of 2048 bytes gives 2048 even if getSize() reports a
		// different number. Before any send data is set, the result is getSize().
		byte[] data = getSendData();
		return (data != null) ? data.length : getSize();
	}
}
