/*
 * Three text size levels that select scaled dimension resources.
 */
package jp.selrerex.android.ui.util;

public enum FontScale {
    SMALL, MEDIUM, LARGE
}
