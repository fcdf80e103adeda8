/*
 * Holds one page of a mail list result: the items, page size, first message numbers of the
 * previous and next pages, a total count and a map of mistransmission check results. Callers fill
 * it through the setters and addMailItem and read it back through the getters.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * @description  メール一覧の表示・取得した結果を保持するクラス。
 */
public class MailListResult extends MailListResponse implements Serializable {

	/** ページ番号未定義時の値（−１）。 */
	public static final int UNDEFINED_PAGE = -1;
	/** 総表示件数を未定義とする時における値として０。 */
	public static final int UNDEFINED_COUNT = 0;
	
	/** メール一覧  */
	private List<MailItem> mMailList;
	/** １ページに表示できるメールリストのメール数 */
	private int mPaging;
	/** 前ページの先頭メッセージ番号 */
	private int mPrev;
	/** 次ページの先頭メッセージ番号 */
	private int mNext;
	/** 総件数 */
	private int mTotal;
	/** 誤送信対策情報 */
	private Map<String, CheckResult2> mPreventMistransmissionCheckResultMap;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * コンストラクタ
	 */
	public MailListResult() {
		// The list exists from construction, so addMailItem works at once, while the check result
		// map stays null until its setter is called.
		mMailList = new Vector<MailItem>();
	}

	/**
	 * メッセージリストに追加します。
	 */
	@Override
	public void addMailItem(MailItem anItem) {
		mMailList.add(anItem);
	}

	/**
	 * メッセージリストを取得します。
	 */
	@Override
	public List<MailItem> getMailItemList() {
		// Returns the live list rather than a copy, so changes made through it show up in this
		// result.
		return mMailList;
	}
	
	/**
	 * 次ページの先頭メッセージ番号を取得します。
	 */
	@Override
	public int getNext() {
		return mNext;
	}

	/**
	 * ページ内に表示可能な情報量を取得します。
	 * @return　ページ内表示可能数
	 */
	public int getPaging() {
		return mPaging;
	}

	/**
	 * 前ページの先頭メッセージ番号を取得します。
	 */
	@Override
	public int getPrev() {
		return mPrev;
	}
	
	/**
	 * 誤送信対策用のデータを取得します。
	 * @return 誤送信対策用のデータ
	 */
	public Map<String, CheckResult2> getPreventMistransmissionCheckResultMap() {
		return mPreventMistransmissionCheckResultMap;
	}
	
	/**
	 * トータル件数を取得します。
	 * @return　トータル件数
	 */
	public int getTotal() {
		return mTotal;
	}
	
	/**
	 * メッセージリストの指定位置に設定する。
	 */
	@Override
	public void setMailItem(int pos, MailItem anItem) {
		// pos must name an item already added; with two items added, pos 2 throws
		// IndexOutOfBoundsException, so this only replaces and never appends.
		mMailList.set(pos, anItem);
	}

	/**
	 * 次ページの先頭メッセージ番号を設定する。 
	 */
	@Override
	public void setNext(int anInt) {
		mNext = anInt;
	}

	/**
	 * ページ内に表示可能な情報量を設定します。
	 * @param anInt　ページ内表示可能数
	 */
	public void setPaging(int anInt) {
		mPaging = anInt;
	}

	/**
	 * 前ページの先頭メッセージ番号を設定する。
	 */
	@Override
	public void setPrev(int anInt) {
		mPrev = anInt;
	}
	
	/**
	 * 誤送信対策用のデータを設定する。
	 */
	public void setPreventMistransmissionCheckResultMap(Map<String, CheckResult2> aMap) {
		mPreventMistransmissionCheckResultMap = aMap;
	}
	
	/**
	 * トータル件数を設定する。
	 */
	public void setTotal(int anInt) {
		mTotal = anInt;
	}
}
