/*
 * The two kinds of bookmark entry; BookmarkUtil accepts only the folder kind as a parent.
 */
package jp.selrerex.common.data.bookmark;

/**
 * ブックマーク項目の種別
 */
public enum BookmarkItemType {
	MCNBOOKMARKITEMTYPE_BOOKMARK,
	MCNBOOKMARKITEMTYPE_FOLDER;
}
