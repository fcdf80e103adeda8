/*
 * Declares an interface with no members; implementing it adds only a type.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main.di;

public interface MemoPresenterMarker {

}
