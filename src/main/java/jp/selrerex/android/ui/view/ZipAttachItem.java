/*
 * Presents one entry of a ZIP attachment as an AttachItem. The constructor only records the parent
 * number and the entry. refresh copies status, number, size, convert flag and name from the entry,
 * and can be rerun to decode the name in another charset.
 */
package jp.selrerex.android.ui.view;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachStatus;
import jp.selrerex.common.data.mail.ZipEntry;
import jp.selrerex.common.data.mail.ZipInfo;

/**
 * ZIPファイル解凍 添付ファイルモデルクラス
 */
public class ZipAttachItem extends AttachItem {
	private static final long serialVersionUID = 1L;
	private static final String DAKUON = "[\u3099\u309a\u309b\u309c]";
	private static final String ISO_8859_1 = "ISO-8859-1";

	/** 親Index */
	private int parentFileNo;
	/** ZIPエントリ */
	private ZipEntry zipEntry;

	public ZipAttachItem(ZipInfo zipInfo, ZipEntry entry) {
		super();
		setParentFileNo(Integer.valueOf(zipInfo.getFileNo()));
		setZipEntry(entry);
	}

	public int getParentFileNo() {
		return parentFileNo;
	}
	public ZipEntry getZipEntry() {
		return zipEntry;
	}


	/**
	 * データを更新する。
	 * 添付ファイルリストは全てZIPファイルの情報で更新
	 * @param charsetName 文字コード
	 * */
	public void refresh(String charsetName) {
		super.setAttachStatus(AttachStatus.NONE);
		// E.g. entry index 3 under parent 2 gives file number 30002.
		super.setFileNo(zipEntry.getIndex() * 10000 + getParentFileNo());
		super.setSize((int) zipEntry.getSize());
		super.setConvert(zipEntry.isConvert());
		try {
			// getBytes with ISO-8859-1 turns each char up to U+00FF into one byte, and those bytes
			// are decoded again as charsetName.
			String fileName = new String(zipEntry.getName().getBytes(ISO_8859_1), charsetName);
			// UTF8の場合は濁点文字を?に置き換える。
			if(ZipAttachListAdapter.UTF8.equals(charsetName)) {
				fileName = fileName.replaceAll(DAKUON, "?");
			}

			super.setFilename(fileName);
		} catch (UnsupportedEncodingException e) {
			Log.w("ZipAttachItem", e);
			super.setFilename(zipEntry.getName());
		}
	}

	public void setParentFileNo(int parentFileIndex) {
		this.parentFileNo = parentFileIndex;
	}
	public void setZipEntry(ZipEntry zipEntry) {
		this.zipEntry = zipEntry;
	}

}
