/*
 * Declares an empty interface with no members; it can only tag a type.
 */
package jp.selrerex.android.renew.memo.presentation.ui.modify.di;

public interface MemoModifyMarker {
}
