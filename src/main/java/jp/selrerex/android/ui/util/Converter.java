/*
 * Declares one argument-less conversion whose result type is left open as Object.
 */
package jp.selrerex.android.ui.util;

public interface Converter {
	public Object convert();
}
