/*
 * Mutable bookmark or folder entry in a flat, depth-ordered list. All fields are public, and
 * BookmarkUtil reads them directly to link an item to its parent through group, parentIdKey and
 * depth.
 */
package jp.selrerex.common.data.bookmark;

import java.io.Serializable;

/**
 * ブックマークまたはブックマークフォルダの項目
 */
public class BookmarkItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/** ID */
	public int idKey;
	/** 親のID */
	public int parentIdKey;
	/** 種別 */
	public BookmarkItemType type;
	/** グループ */
	public BookmarkGroup group;
	/** 編集可能な場合true */
	public boolean editable;
	/** 表示順 */
	public int displayNo;
	/** 階層の深さ */
	public int depth;
	/** 表示名 */
	public String displayString;
	/** URL(ブックマークのみ) */
	public String urlString;

	/**
	 * The no-argument and display-name constructors leave type and group null and the ints 0, so
	 * such an item has depth 0 and is not treated as a root.
	 */
	public BookmarkItem() {
	}

	/**
	 * 表示名だけを持つ項目を作成します
	 *
	 * @param displayString 表示名
	 */
	public BookmarkItem(String displayString) {
		this.displayString = displayString;
	}

	public BookmarkItem(int idKey, int parentIdKey, BookmarkItemType type, BookmarkGroup group,
			boolean editable, int displayNo, int depth, String displayString, String urlString) {
		this.idKey = idKey;
		this.parentIdKey = parentIdKey;
		this.type = type;
		this.group = group;
		this.editable = editable;
		this.displayNo = displayNo;
		this.depth = depth;
		this.displayString = displayString;
		this.urlString = urlString;
	}

	/**
	 * Boolean getter named with get rather than is; it returns the public field unchanged.
	 */
	public boolean getEditable() {
		return editable;
	}
}
