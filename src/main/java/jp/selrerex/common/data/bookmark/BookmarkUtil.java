/*
 * Static queries over a flat bookmark list in which roots have negative depth and every other item
 * points to its parent through group, parentIdKey and depth. getParentItem takes a single step
 * upward. The exclusion check in getFolderList repeats that step to walk an item's ancestry, and
 * getChildren looks one level down. Every public method treats a null list as empty.
 */
package jp.selrerex.common.data.bookmark;

import java.util.ArrayList;
import java.util.List;

/**
 * ブックマーク一覧(ルート、フォルダ、ブックマークを深さ優先で並べた一覧)を扱うユーティリティ
 * <p>
 * ルート項目は深さ-1で、グループ(個人・共有)ごとに1件あります。IDはグループ内で一意です。
 */
public class BookmarkUtil {

	private BookmarkUtil() {
	}

	/**
	 * 指定位置の項目を取得します
	 *
	 * @return 項目。範囲外の場合はnull
	 */
	public static BookmarkItem getItem(List<BookmarkItem> list, int index) {
		// Negative and out-of-range indexes return null instead of throwing; index 3 in a list of
		// 3 gives null.
		if (list == null || index < 0 || index >= list.size()) {
			return null;
		}
		return list.get(index);
	}

	/**
	 * 親の項目を取得します
	 *
	 * @return 親の項目。ルートまたは見つからない場合はnull
	 */
	public static BookmarkItem getParentItem(List<BookmarkItem> list, BookmarkItem item) {
		if (list == null || item == null || isRoot(item)) {
			return null;
		}
		// Returns the first folder in the same group whose idKey equals parentIdKey and which sits
		// at a smaller depth; the depth test stops an item from matching itself or a deeper folder
		// with the same id.
		for (BookmarkItem candidate : list) {
			if (candidate.group == item.group && candidate.idKey == item.parentIdKey
					&& candidate.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER
					&& candidate.depth < item.depth) {
				return candidate;
			}
		}
		return null;
	}

	/**
	 * フォルダ直下の項目を取得します
	 *
	 * @param folder フォルダ。nullの場合はルート項目の一覧
	 * @return 直下の項目(一覧の順)
	 */
	public static List<BookmarkItem> getChildren(List<BookmarkItem> list, BookmarkItem folder) {
		List<BookmarkItem> children = new ArrayList<BookmarkItem>();
		if (list == null) {
			return children;
		}
		for (BookmarkItem item : list) {
			// With no folder, only roots are returned. Otherwise a child must be a non-root in the
			// same group that points at the folder's id and sits exactly one level deeper. A
			// folder at depth 0 takes items at depth 1, and a root at depth -1 takes items at
			// depth 0.
			if (folder == null) {
				if (isRoot(item)) {
					children.add(item);
				}
			} else if (!isRoot(item) && item.group == folder.group
					&& item.parentIdKey == folder.idKey && item.depth == folder.depth + 1) {
				children.add(item);
			}
		}
		return children;
	}

	/**
	 * ルート以外の項目(ブックマークまたはフォルダ)があるかを判定します
	 */
	public static boolean hasBookmarks(List<BookmarkItem> list) {
		if (list == null) {
			return false;
		}
		for (BookmarkItem item : list) {
			if (!isRoot(item)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 個人のブックマーク(ルート)があるかを判定します
	 */
	public static boolean hasPersonalBookmark(List<BookmarkItem> list) {
		return getPersonalRoot(list) != null;
	}

	/**
	 * 個人のルート項目を取得します
	 *
	 * @return 個人のルート項目。ない場合はnull
	 */
	public static BookmarkItem getPersonalRoot(List<BookmarkItem> list) {
		if (list == null) {
			return null;
		}
		for (BookmarkItem item : list) {
			if (isRoot(item) && item.group == BookmarkGroup.PERSONAL) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 移動先・追加先に選べる個人のフォルダ(ルートを含む)を取得します
	 *
	 * @param ignore 除外するフォルダ(その配下も除外)。nullの場合は除外なし
	 * @param depthMax フォルダ階層の上限
	 * @return フォルダの一覧(一覧の順)
	 */
	public static List<BookmarkItem> getFolderList(List<BookmarkItem> list, BookmarkItem ignore,
			int depthMax) {
		List<BookmarkItem> folders = new ArrayList<BookmarkItem>();
		if (list == null) {
			return folders;
		}
		// Skips every item that is not a personal folder, then any folder that is the ignored one
		// or lies under it.
		for (BookmarkItem item : list) {
			if (item.group != BookmarkGroup.PERSONAL
					|| item.type != BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
				continue;
			}
			if (ignore != null && isSameOrDescendant(list, item, ignore)) {
				continue;
			}
			// Keeps a folder only if one more level still fits under the limit. With depthMax 3,
			// folders at depth 0 and 1 qualify but one at depth 2 does not.
			if (item.depth + 1 < depthMax) {
				folders.add(item);
			}
		}
		return folders;
	}

	private static boolean isSameOrDescendant(List<BookmarkItem> list, BookmarkItem item,
			BookmarkItem ancestor) {
		// Walks upward through getParentItem until a root or a missing parent gives null. Each
		// step scans the whole list. A match is the same object or one with equal group, idKey and
		// depth, so an equal copy of the ignored folder is still recognised.
		for (BookmarkItem p = item; p != null; p = getParentItem(list, p)) {
			if (p == ancestor || (p.group == ancestor.group && p.idKey == ancestor.idKey
					&& p.depth == ancestor.depth)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A negative depth marks a root.
	 */
	private static boolean isRoot(BookmarkItem item) {
		return item.depth < 0;
	}
}
