/*
 * Response that carries an attachment as raw bytes together with its total page count. mPageMax
 * stays UNDEFINED_PAGE_MAX (-1) until a value is set. getData returns the stored array itself, not
 * a copy.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

/**
 * 画像データを保持するクラス
 *
 */
public class AttachView extends ApiResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	//byte配列
	private byte[] mData;
	private int mPageMax = UNDEFINED_PAGE_MAX;		//最大ページ数
	public static final int UNDEFINED_PAGE_MAX = -1;
	public AttachView() {
		
	}
	//データ取得
	public byte[] getData() {
		return mData;
	}
	//データセット
	public void setData(byte[] data) {
		mData = data;
	}
	//ページ数取得
	public int getPageMax() {
		return mPageMax;
	}
	//ページ数セット
	public void setPageMax(int pageMax) {
		mPageMax = pageMax;
	}
}
