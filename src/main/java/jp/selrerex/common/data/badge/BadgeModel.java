/*
 * Ordered list of per-type unread badge items that can be iterated and summed. add appends without
 * checking for duplicates, and getUnReadCount adds up the count of every item.
 */
package jp.selrerex.common.data.badge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.data.smartbrowser.BadgeItem;

/**
 * バッジの件数データ(種別ごとの未読件数)
 */
public class BadgeModel implements Serializable, Iterable<BadgeItem> {
	private static final long serialVersionUID = 1L;

	private final List<BadgeItem> items = new ArrayList<BadgeItem>();

	public BadgeModel() {
	}

	public void add(BadgeItem item) {
		items.add(item);
	}

	/**
	 * @return 全種別の未読件数の合計
	 */
	public int getUnReadCount() {
		// An empty model returns 0; items with 2 and 5 unread give 7.
		int count = 0;
		for (BadgeItem item : items) {
			count += item.getUnReadCount();
		}
		return count;
	}

	@Override
	public Iterator<BadgeItem> iterator() {
		return items.iterator();
	}
}
