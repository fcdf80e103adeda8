/*
 * Empty interface with no members; it carries only its type.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.di;

public interface MemoDetailMarker {
}
