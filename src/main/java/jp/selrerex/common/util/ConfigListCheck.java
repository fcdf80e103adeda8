/*
 * Pairs an entry test with a supplier of the entries to test.
 */
package jp.selrerex.common.util;

import java.util.List;

import jp.selrerex.common.data.config.ListEntry;

/**
 * リストチェックインターフェース。
 */
interface ConfigListCheck extends ConfigCheck {
	public List<ListEntry> get();
}
