/*
 * Declares a yes-or-no test applied to one configuration list entry.
 */
package jp.selrerex.common.util;

import jp.selrerex.common.data.config.ListEntry;

/**
 * チェックインターフェース。
 */
interface ConfigCheck{
	public boolean check(ListEntry li);
}
