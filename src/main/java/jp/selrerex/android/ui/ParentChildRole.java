/*
 * Tells the parent side of a relationship from the child side.
 */
package jp.selrerex.android.ui;

public enum  ParentChildRole {
	/**
	 * 親。
	 */
	Parent,
	/**
	 * 子。
	 */
	Child
}
