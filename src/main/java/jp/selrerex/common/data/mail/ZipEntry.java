/*
 * One entry of a ZIP expansion result as listed by ZipInfo: its index, name, compressed and
 * uncompressed sizes, time, and flags for directory, encryption and conversion. The setters store
 * values exactly as given, and only getName(String) derives anything.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class ZipEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	private long complessedSize;
	private boolean convert;
	private boolean encrypted;
	private int index;
	private boolean isDir;
	private String name;
	private long size;
	private long time;
	
	public ZipEntry() {
		
	}
	//圧縮されたファイルのサイズを取得
	public long getComplessedSize() {
		return complessedSize;
	}
	//この回答アイテムのインデックスを取得
	public int getIndex() {
		return index;
	}
	//ZIP解凍後のファイル名を取得
	public String getName() {
		return name;
	}
	//指定したキャラクタセットでZIP解凍後のファイル名を取得
	public String getName(String charset) throws UnsupportedEncodingException {
		// Turns the name back into bytes with ISO-8859-1, which maps each character from U+0000 to
		// U+00FF to a single byte. It then decodes those bytes in the given charset. This recovers
		// a name whose raw bytes were first read as ISO-8859-1. Characters above U+00FF become '?'
		// when encoded. The name must not be null, and an unknown charset name throws
		// UnsupportedEncodingException.
		byte[] nameData = name.getBytes(ZipInfo.ISO_8859_1);
		return new String(nameData ,charset);
	}
	//ファイルサイズを取得
	public long getSize() {
		return size;
	}
	//ファイル更新日を取得
	public long getTime() {
		return time;
	}
	//コンバートの成否を取得
	public boolean isConvert() {
		return convert;
	}
	//ディレクトリか否かを取得
	public boolean isDir() {
		return isDir;
	}
	//暗号化されたファイルであるか否かを取得
	public boolean isEncrypted() {
		return encrypted;
	}
	//圧縮ファイルサイズをセット
	public void setComplessedSize(long complessedSize) {
		this.complessedSize = complessedSize;
	}
	//コンバートの成否をセット
	public void setConvert(boolean convert) {
		this.convert = convert;
	}
	//ディレクトリか否かをセット
	public void setDir(boolean isDir) {
		this.isDir = isDir;
	}
	//暗号化の有無をセット
	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}
	//ZIP内ファイルのインデックスをセット
	public void setIndex(int index) {
		this.index = index;
	}
	//ZIP内ファイル名をセット
	public void setName(String name) {
		this.name = name;
	}
	//ZIP内ファイルのサイズをセット
	public void setSize(long size) {
		this.size = size;
	}
	//ZIP内ファイルの更新時間をセット
	public void setTime(long time) {
		this.time = time;
	}
	
}
