/*
 * Defines two display states: restricted view and full view.
 */
package jp.selrerex.android.ui.util;

public enum ViewMode {
	/** 限定状態で表示します。 */
	RESTRICT_VIEW,
	/** 通常状態で表示します。 */
	FULL_VIEW,
	;
}
