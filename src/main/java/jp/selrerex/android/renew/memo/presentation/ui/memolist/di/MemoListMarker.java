/*
 * Declares no members, so it serves only as a type.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist.di;

public interface MemoListMarker {
}
